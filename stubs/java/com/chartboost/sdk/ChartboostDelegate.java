// Stand-in for Chartboost SDK: base class of the delegate that hears the SDK's events. Not the real SDK.
package com.chartboost.sdk;

public class ChartboostDelegate {

    public void didInitialize() {
    }

    public void didCacheInterstitial(String location) {
    }

    /**
     * The error is an int here; the real delegate receives a CBError.CBImpressionError.
     */
    public void didFailToLoadInterstitial(String location, int error) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didCloseInterstitial(String location) {
    }

    public void didCacheRewardedVideo(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, int error) {
    }

    public void didDisplayRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void didCloseRewardedVideo(String location) {
    }
}
