// Stand-in for MoPub SDK: hears rewarded video events, keyed by ad unit id. Not the real SDK.
package com.mopub.mobileads;

public interface MoPubRewardedVideoListener {

    void onRewardedVideoLoadSuccess(String adUnitId);

    void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoStarted(String adUnitId);

    void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoClosed(String adUnitId);

    void onRewardedVideoCompleted(String adUnitId, MoPubReward reward);
}
