/*
 * Multiplexes MoPub rewarded video events by ad unit id. set stores the listener for one unit,
 * replacing any earlier one for that unit, and installs the single shared instance as MoPub's
 * listener. Each event method then looks up that unit's listener and forwards the call unchanged.
 * As a result, a request listener and a later show listener for the same unit take turns, and the
 * one set most recently receives the events.
 */
package ir.tapsell.sdk.plus.provider.mopub.listener;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.HashMap;
import java.util.Map;

/**
 * The one listener that MoPubRewardedVideos holds. It hands each event to the listener set for its
 * ad unit id, so a request or show of one unit does not take the events of another.
 */
public class RewardedAdListeners implements MoPubRewardedVideoListener {

    private static final RewardedAdListeners instance = new RewardedAdListeners();
    /**
     * Holds one entry per ad unit id. Entries are replaced, never removed.
     */
    private final Map<String, MoPubRewardedVideoListener> listeners = new HashMap<>();

    public static void set(String adUnitId, MoPubRewardedVideoListener listener) {
        instance.listeners.put(adUnitId, listener);
        // Runs on every call. Setting the same instance again leaves the routing unchanged.
        MoPubRewardedVideos.setRewardedVideoListener(instance);
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        listeners.get(adUnitId).onRewardedVideoLoadSuccess(adUnitId);
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        listeners.get(adUnitId).onRewardedVideoLoadFailure(adUnitId, errorCode);
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        listeners.get(adUnitId).onRewardedVideoStarted(adUnitId);
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        listeners.get(adUnitId).onRewardedVideoPlaybackError(adUnitId, errorCode);
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        listeners.get(adUnitId).onRewardedVideoClosed(adUnitId);
    }

    @Override
    public void onRewardedVideoCompleted(String adUnitId, MoPubReward reward) {
        listeners.get(adUnitId).onRewardedVideoCompleted(adUnitId, reward);
    }
}
