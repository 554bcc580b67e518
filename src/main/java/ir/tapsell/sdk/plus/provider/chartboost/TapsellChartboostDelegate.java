/*
 * Routes Chartboost callbacks, which identify ads only by location, back to this SDK's callbacks.
 * Load requests queue their callbacks under a location, and the first cache or load failure for
 * that location answers the whole queue and clears it. A show registers a holder for the location,
 * which then receives open, reward and close, and the close removes it. Interstitial and rewarded
 * events share the same maps.
 */
package ir.tapsell.sdk.plus.provider.chartboost;

import com.chartboost.sdk.ChartboostDelegate;

import ir.tapsell.sdk.plus.base.AdResultHolder;
import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.core.AdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The one delegate Chartboost reports to. Its events name only a location, so request callbacks
 * wait per location until that location caches or fails, and each location keeps the holder of
 * its latest show.
 */
public class TapsellChartboostDelegate extends ChartboostDelegate {

    /**
     * Set once Chartboost reports initialization, and never cleared.
     */
    private boolean ready = false;
    /**
     * Holds a list per location because several requests for one location may wait on a single
     * cache event.
     */
    private final Map<String, List<AdRequestCallback>> requestCallbacks = new HashMap<>();
    /**
     * Keeps only the latest show per location, since registering again replaces the earlier
     * holder.
     */
    private final Map<String, AdResultHolder> showHolders = new HashMap<>();
    /**
     * Locations whose current rewarded show has paid a reward. Each mark is read and cleared on
     * close to set the completed flag.
     */
    private final Set<String> rewardedLocations = new HashSet<>();

    public boolean isReady() {
        return ready;
    }

    public void register(String location, AdRequestCallback callback) {
        List<AdRequestCallback> callbacks = requestCallbacks.get(location);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            requestCallbacks.put(location, callbacks);
        }
        callbacks.add(callback);
    }

    public void register(String location, AdResultHolder holder) {
        showHolders.put(location, holder);
        // Clears any leftover reward mark, so a new show does not count as completed before its
        // own reward arrives.
        rewardedLocations.remove(location);
    }

    @Override
    public void didInitialize() {
        TapsellLogger.log("TapsellChartboostDelegate", "chartboost started");
        ready = true;
    }

    @Override
    public void didCacheInterstitial(String location) {
        onCached(location);
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        onCached(location);
    }

    @Override
    public void didFailToLoadInterstitial(String location, int error) {
        onFailed(location, error);
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, int error) {
        onFailed(location, error);
    }

    @Override
    public void didDisplayInterstitial(String location) {
        onDisplayed(location);
    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        onDisplayed(location);
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        AdResultHolder holder = showHolders.get(location);
        // A reward for a location with no registered show is dropped, and the location is not
        // marked.
        if (holder != null) {
            rewardedLocations.add(location);
            holder.getCallback().onReward(holder.getItem(), String.valueOf(reward));
        }
    }

    @Override
    public void didCloseInterstitial(String location) {
        // Interstitials have no reward step, so every interstitial close counts as completed.
        onClosed(location, true);
    }

    @Override
    public void didCloseRewardedVideo(String location) {
        // remove returns true only if this show was rewarded, and it also clears the mark for the
        // next show.
        onClosed(location, rewardedLocations.remove(location));
    }

    private void onCached(String location) {
        // The list is removed first, so a later cache event for the same location with no new
        // request does nothing.
        List<AdRequestCallback> callbacks = requestCallbacks.remove(location);
        if (callbacks == null) {
            return;
        }
        for (AdRequestCallback callback : callbacks) {
            // Chartboost hands back no ad object, so each waiting request gets its own result with
            // a fresh id.
            callback.onSuccess(AdResult.create());
        }
    }

    private void onFailed(String location, int error) {
        TapsellLogger.log("TapsellChartboostDelegate", "chartboost failed to load " + location + " error " + error);
        List<AdRequestCallback> callbacks = requestCallbacks.remove(location);
        if (callbacks == null) {
            return;
        }
        for (AdRequestCallback callback : callbacks) {
            callback.onFailed(error);
        }
    }

    private void onDisplayed(String location) {
        AdResultHolder holder = showHolders.get(location);
        if (holder != null) {
            holder.getCallback().onAdOpened();
        }
    }

    private void onClosed(String location, boolean completed) {
        // Removed on close, so later events for this location no longer reach this show's
        // callback.
        AdResultHolder holder = showHolders.remove(location);
        if (holder != null) {
            holder.getCallback().onAdClosed(holder.getItem(), completed);
        }
    }
}
