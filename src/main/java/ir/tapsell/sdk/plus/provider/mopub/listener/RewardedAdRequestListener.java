/*
 * Turns one MoPub rewarded video load into a single answer on an AdRequestCallback: success with a
 * fresh AdResult, or failure with MoPub's integer error code. Playback events are ignored because
 * this listener serves only the load.
 */
package ir.tapsell.sdk.plus.provider.mopub.listener;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.core.AdResult;

/**
 * Hears a rewarded video load and reports it to the request callback. Show events are not
 * expected while it is set.
 */
public class RewardedAdRequestListener implements MoPubRewardedVideoListener {

    private final AdRequestCallback callback;

    public RewardedAdRequestListener(AdRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        // The result holds no MoPub object and no ad unit id, only a new random id.
        callback.onSuccess(AdResult.create());
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        TapsellLogger.log("RewardedAdRequestListener", "MoPub: rewarded video failed " + adUnitId + " " + errorCode);
        // getIntCode supplies the number that the manager's provider walk receives as the last
        // code.
        callback.onFailed(errorCode.getIntCode());
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
    }

    @Override
    public void onRewardedVideoCompleted(String adUnitId, MoPubReward reward) {
    }
}
