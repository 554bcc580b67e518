// Stand-in for Chartboost SDK: starts at once, caches and shows ads per location, reports to the delegate. Not the real SDK.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    /**
     * Test switch: null caches at once; a code makes every cache call fail with it.
     */
    public static Integer failWith = null;

    private static final int REWARD = 10;

    private static String appId;
    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    // The adapter sets the delegate after start and registers its callbacks after the cache
    // calls, so these answers are posted to the main looper.
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Start always succeeds here and ignores the signature, whereas the real SDK verifies both
     * credentials with its server.
     */
    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didInitialize();
                }
            }
        });
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * Ignored here, so nothing re-caches a location after a show; the real SDK re-caches when
     * auto-caching is on.
     */
    public static void setAutoCacheAds(boolean autoCache) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        final Integer error = failWith;
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    delegate.didFailToLoadInterstitial(location, error);
                } else {
                    interstitials.add(location);
                    delegate.didCacheInterstitial(location);
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        final Integer error = failWith;
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    delegate.didFailToLoadRewardedVideo(location, error);
                } else {
                    rewardedVideos.add(location);
                    delegate.didCacheRewardedVideo(location);
                }
            }
        });
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            delegate.didDisplayInterstitial(location);
            delegate.didCloseInterstitial(location);
        }
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.remove(location)) {
            delegate.didDisplayRewardedVideo(location);
            // The reward is always 10 here; the real SDK passes the amount configured for the
            // location.
            delegate.didCompleteRewardedVideo(location, REWARD);
            delegate.didCloseRewardedVideo(location);
        }
    }
}
