// Stand-in for MoPub SDK: banner listener with empty methods to override. Not the real SDK.
package com.mopub.mobileads;

public class DefaultBannerAdListener {

    public void onBannerLoaded(MoPubView banner) {
    }

    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    }
}
