/*
 * Stand-in for MPAndroidChart's XAxis: keeps the label size and colour that the stand-in charts
 * draw with; they draw no axis line or grid, so those settings are taken and not used.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM, TOP_INSIDE, BOTTOM_INSIDE
    }

    private float textSize = 10f;
    private int textColor = Color.BLACK;

    /**
     * Ignored here, while MPAndroidChart's XAxis keeps the position.
     */
    public void setPosition(XAxisPosition position) {
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
