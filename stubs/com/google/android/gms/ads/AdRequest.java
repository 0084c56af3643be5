/* Stand-in for Google Play services ads (an ad service, not rebuilt here): an ad request. */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
