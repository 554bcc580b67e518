/*
 * Relays the playback of one rewarded video to the holder's ShowAdCallback. A start is reported as
 * opened, a completion as a reward with MoPub's label, a playback error with MoPub's integer code,
 * and a close with the completed flag. Load events are ignored. The rewarded flag belongs to this
 * instance, so each show needs a fresh listener.
 */
package ir.tapsell.sdk.plus.provider.mopub.listener;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import ir.tapsell.sdk.plus.base.AdResultHolder;
import ir.tapsell.sdk.plus.base.helper.TapsellLogger;

/**
 * Hears the show of one rewarded video and reports it to the holder's callback. The close counts
 * as completed once the reward came.
 */
public class RewardedAdShowListener implements MoPubRewardedVideoListener {

    private final AdResultHolder holder;
    /**
     * Starts false, so a close with no completion event reports completed as false.
     */
    private boolean rewarded = false;

    public RewardedAdShowListener(AdResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        holder.getCallback().onAdOpened();
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        TapsellLogger.log("RewardedAdShowListener", "MoPub: playback error " + adUnitId + " " + errorCode);
        holder.getCallback().onError(errorCode.getIntCode(), "MoPub playback error: " + errorCode);
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        holder.getCallback().onAdClosed(holder.getItem(), rewarded);
    }

    @Override
    public void onRewardedVideoCompleted(String adUnitId, MoPubReward reward) {
        // Set before the reward is forwarded, so the later close reports completed whatever the
        // reward callback does.
        rewarded = true;
        holder.getCallback().onReward(holder.getItem(), reward.getLabel());
    }
}
