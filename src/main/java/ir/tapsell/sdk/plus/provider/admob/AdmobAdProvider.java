/*
 * Adapts the Google Mobile Ads SDK to the provider interface for interstitial, rewarded video and
 * banner ads. initialize calls MobileAds.initialize at most once per successful attempt, under a
 * lock on this. requestAd and requestBannerAd turn the zone id into an ad unit id, load the ad and
 * return it through the request callback. The ad comes back wrapped as AdmobInterstitialAd or
 * AdmobRewardedVideoAd, or as the AdView itself. showAd chooses a helper by the item's zone type;
 * that helper installs a show-time listener on the loaded ad and displays it. updateInfo refreshes
 * the provider info under the same lock that initialize uses.
 */
package ir.tapsell.sdk.plus.provider.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.plus.core.AdProvider;
import ir.tapsell.sdk.plus.core.AdResult;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.ZoneType;
import ir.tapsell.sdk.plus.response.ad.AdProviderResponse;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

/**
 * manages admob ad provider
 */
public class AdmobAdProvider extends AdProvider {
    /**
     * Fully qualified names of the Google Mobile Ads classes this provider imports.
     */
    public static final String[] Dependencies = {
            "com.google.android.gms.ads.MobileAds",
            "com.google.android.gms.ads.InterstitialAd",
            "com.google.android.gms.ads.AdView",
            "com.google.android.gms.ads.AdSize",
            "com.google.android.gms.ads.AdListener",
            "com.google.android.gms.ads.AdRequest",
            "com.google.android.gms.ads.reward.RewardItem",
            "com.google.android.gms.ads.reward.RewardedVideoAd",
            "com.google.android.gms.ads.reward.RewardedVideoAdListener",
    };

    /**
     * Written only inside the synchronized block of initialize.
     */
    private boolean initialized = false;

    /**
     * Installs a show-time listener and plays a loaded interstitial. The load listener set in
     * requestAd is replaced, so load events no longer reach the request callback.
     */
    private void showInterstitialAd(final TapsellPlusAdItem item, final ShowAdCallback callback) {
        AdResult result = item.getResult();
        if (result != null && result instanceof AdmobInterstitialAd) {
            AdmobInterstitialAd admobInterstitialAd = (AdmobInterstitialAd) result;

            InterstitialAd ad = admobInterstitialAd.getAd();

            // The listener is set before show() so the opened event reaches the callback. Closing
            // always passes rewarded as true because an interstitial has no separate reward step.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    callback.onAdClosed(item, true);
                }

                @Override
                public void onAdOpened() {
                    callback.onAdOpened();
                }
            });

            ad.show();
            return;
        }
        // Results of any other type, or a missing result, end in error 301.
        callback.onError(301, "bad ad info");
    }

    /**
     * Plays a loaded rewarded video. The listener replaces the load listener from requestAd,
     * forwards open, reward and close events, and tracks whether playback finished.
     */
    private void showRewardedVideoAd(final TapsellPlusAdItem item, final ShowAdCallback callback) {
        AdResult result = item.getResult();
        if (result != null && result instanceof AdmobRewardedVideoAd) {
            AdmobRewardedVideoAd admobRewardedVideoAd = (AdmobRewardedVideoAd) result;

            RewardedVideoAd ad = admobRewardedVideoAd.getAd();

            ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                // Per-show flag set only by onRewardedVideoCompleted. Closing before the video
                // ends therefore reports false, even if onRewarded already fired.
                private boolean rewardCompleted = false;

                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {
                    callback.onAdOpened();
                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    callback.onAdClosed(item, rewardCompleted);
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // The reward type string from the SDK is passed on as the reward name.
                    callback.onReward(item, rewardItem.getType());
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onRewardedVideoCompleted() {
                    rewardCompleted = true;
                }
            });

            ad.show();
            return;
        }

        // Results of any other type, or a missing result, end in error 301.
        callback.onError(301, "bad ad info");
    }

    @Override
    public void initialize(Activity activity, AdProviderResponse info) {
        // Runs on every call, even after a successful initialization, so repeat calls still
        // refresh the provider info.
        setInfo(info);

        synchronized (this) {
            // Repeat calls after a successful initialization return without touching the SDK
            // again.
            if (initialized) {
                return;
            }
            try {
                MobileAds.initialize(activity, info.getKey());

                initialized = true;
            } catch (Exception e) {
                initialized = false;
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void requestAd(Activity activity, final ZoneType zoneType, final ZoneProviderInfo info, final AdRequestCallback callback) {
        // Zone ids store "_" where the ad unit id has "/"; for example "a_b_c" becomes "a/b/c".
        // The same conversion is used for banners.
        String zoneId = info.getProviderZoneId().replace("_", "/");
        AdRequest adRequest = new AdRequest.Builder().build();

        if (zoneType == ZoneType.Interstitial) {
            final InterstitialAd interstitialAd = new InterstitialAd(activity);

            interstitialAd.setAdUnitId(zoneId);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Wrapping the loaded ad lets showInterstitialAd recognise the result by type.
                    callback.onSuccess(new AdmobInterstitialAd(interstitialAd));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    callback.onFailed(errorCode);
                    TapsellLogger.log("AdmobAdProvider", "Admob: admob loading interstitial failed. error code: " + errorCode);
                }
            });

            interstitialAd.loadAd(adRequest);
        } else {
            // Every zone type other than Interstitial is loaded as a rewarded video. This listener
            // only reports load success or failure; showRewardedVideoAd later replaces it on the
            // same object.
            final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    callback.onSuccess(new AdmobRewardedVideoAd(rewardedVideoAd));
                }

                @Override
                public void onRewardedVideoAdOpened() {
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    callback.onFailed(errorCode);
                    TapsellLogger.log("AdmobAdProvider", "Admob: admob loading rewarded failed. error code: " + errorCode);
                }

                @Override
                public void onRewardedVideoCompleted() {
                }
            });
            // Rewarded videos take the ad unit id at load time rather than through a setter.
            rewardedVideoAd.loadAd(zoneId, adRequest);
        }
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo info, final BannerRequestCallback callback) {
        String zoneId = info.getProviderZoneId().replace("_", "/");
        AdRequest adRequest = new AdRequest.Builder().build();

        final AdView adView = new AdView(activity);

        // Banner width and height come from the options "adsize-1" and "adsize-2". With neither
        // set, the banner spans the full width and its height is chosen automatically.
        int width = info.getOptionInt("adsize-1", AdSize.FULL_WIDTH);
        int height = info.getOptionInt("adsize-2", AdSize.AUTO_HEIGHT);

        adView.setAdSize(new AdSize(width, height));
        adView.setAdUnitId(zoneId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loaded AdView itself is returned, so the caller decides where to place it.
                callback.onSuccess(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                TapsellLogger.log("AdmobAdProvider", "Admob: admob loading rewarded failed. error code: " + errorCode);
                callback.onError(errorCode);
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public void showAd(Activity activity, TapsellPlusAdItem item, ShowAdCallback callback) {
        // Only Interstitial and RewardedVideo items are shown; for other zone types no callback is
        // invoked.
        ZoneType zoneType = item.getZoneType();
        if(zoneType == ZoneType.Interstitial) {
            showInterstitialAd(item, callback);
        } else if(zoneType == ZoneType.RewardedVideo) {
            showRewardedVideoAd(item, callback);
        }
    }

    @Override
    public void updateInfo(AdProviderResponse providerResponse) {
        synchronized (this) {
            // A null response leaves the current info in place.
            if (providerResponse != null)
                setInfo(providerResponse);
        }
    }
}
