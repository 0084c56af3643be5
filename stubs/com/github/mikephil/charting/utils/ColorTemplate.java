/* Stand-in for MPAndroidChart's ColorTemplate: a set of bar colours light enough for black labels. */
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /**
     * These values differ from MPAndroidChart's palette.
     */
    public static final int[] COLORFUL_COLORS = {
            0xFF7FC8F8, 0xFFFFD166, 0xFF9BE29B, 0xFFF4A6A6, 0xFFC9B6F2
    };
}
