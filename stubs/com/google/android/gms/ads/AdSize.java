/* Stand-in for Google Play services ads (an ad service, not rebuilt here): a banner's size. */
package com.google.android.gms.ads;

public class AdSize {

    /** The full width of the screen, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
