// Stand-in for MoPub SDK: interstitial listener with empty methods to override. Not the real SDK.
package com.mopub.mobileads;

public class DefaultInterstitialAdListener {

    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }
}
