// Stand-in for Google Mobile Ads SDK: an empty ad request. Not the real SDK.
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
