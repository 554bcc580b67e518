/*
 * Adapts AppBrain ads to the Tapsell Plus provider contract. For interstitials, requestAd preloads
 * an InterstitialBuilder, wraps that same builder in an AppBrainAdResult for the request callback,
 * and showAd later unwraps it, installs a listener that reports opening and closing, and shows it.
 * Banners are built as AppBrainBanner views and handed back whole once AppBrain reports their
 * request done. initialize only stores the provider response through setInfo and raises a flag,
 * while updateInfo replaces that info under the instance lock.
 */
package ir.tapsell.sdk.plus.provider.appbrain;

import android.app.Activity;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;

import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.plus.core.AdProvider;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.ZoneType;
import ir.tapsell.sdk.plus.response.ad.AdProviderResponse;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

public class AppBrainAdProvider extends AdProvider {
    /**
     * Fully qualified AppBrain class names this provider needs at runtime, kept as strings so they
     * can be checked without linking the classes.
     */
    public static final String[] Dependencies = new String[]{
            "com.appbrain.AppBrain",
            "com.appbrain.InterstitialBuilder",
    };
    /**
     * Set by initialize and never cleared; it does not wait for any AppBrain call to finish.
     */
    private boolean initialized = false;


    @Override
    public void initialize(Activity activity, final AdProviderResponse adProviderResponse) {
        setInfo(adProviderResponse);
        initialized = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void requestAd(final Activity activity, ZoneType zoneType, final ZoneProviderInfo zoneProviderInfo, final AdRequestCallback callback) {
        // Only interstitial zones are served; any other type fails at once with code 103, before
        // any AppBrain object is built.
        if (zoneType != ZoneType.Interstitial) {
            callback.onFailed(103);
            TapsellLogger.log("AppBrainAdProvider", "AppBrain: appBrain does not support " + zoneType);
            return;
        }

        // The builder is final because the load listener captures it, so the exact preloaded
        // builder ends up inside the AppBrainAdResult that showAd later unwraps.
        final InterstitialBuilder builder = InterstitialBuilder.create();
        builder.setAdId(AdId.custom(zoneProviderInfo.getProviderZoneId()))
                .setListener(new InterstitialListener() {
                    @Override
                    public void onAdLoaded() {
                        TapsellLogger.log("AppBrainAdProvider", "AppBrain: appbrain loaded successfully " + zoneProviderInfo.getProviderZoneId());
                        callback.onSuccess(new AppBrainAdResult(builder));
                    }

                    @Override
                    public void onAdFailedToLoad(InterstitialError interstitialError) {
                        // Load failures use the same code 103 as unsupported zone types, so the
                        // code alone does not tell the two cases apart.
                        callback.onFailed(103);
                        TapsellLogger.log("AppBrainAdProvider", "AppBrain: appbrain loaded failed " + interstitialError);
                    }

                    // Presentation, clicks and dismissal are ignored during loading; showAd
                    // installs its own listener before showing.
                    @Override
                    public void onPresented() {

                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onDismissed(boolean b) {

                    }
                })
                .preload(activity);
    }

    @Override
    public void requestBannerAd(final Activity activity, ZoneType zoneType, final ZoneProviderInfo zoneProviderInfo, final BannerRequestCallback callback) {
        // Unlike requestAd, the zone type is not checked, so every banner request builds a view
        // bound to the activity, and on success that view itself goes to the callback.
        final AppBrainBanner banner = new AppBrainBanner(activity);
        banner.setAdId(AdId.custom(zoneProviderInfo.getProviderZoneId()));
        banner.setBannerListener(new BannerListener() {
            public void onAdRequestDone(boolean success) {
                if (success) {
                    callback.onSuccess(banner);
                    TapsellLogger.log("AppBrainAdProvider", "AppBrain: appbrain banner loaded successfully " + zoneProviderInfo.getProviderZoneId());
                } else {
                    // Banner failures go to onError with code 103, whereas interstitial load
                    // failures go to onFailed.
                    callback.onError(103);
                    TapsellLogger.log("AppBrainAdProvider", "AppBrain: appbrain banner loaded failed " + zoneProviderInfo.getProviderZoneId());
                }
            }

            public void onClick() {

            }
        });
        banner.requestAd();
    }

    @Override
    public void showAd(Activity activity, final TapsellPlusAdItem adItem, final ShowAdCallback callback) {
        // The stored result must be the AppBrainAdResult made by requestAd; a null or other result
        // reports error 0 and makes no AppBrain call.
        if (null != adItem.getResult() && adItem.getResult() instanceof AppBrainAdResult) {
            InterstitialBuilder builder = ((AppBrainAdResult) adItem.getResult()).getInterstitialBuilder();

            // Setting a new listener replaces the load listener from requestAd, so from here on
            // only presentation and dismissal are forwarded, and the dismissal flag reaches
            // onAdClosed unchanged.
            builder.setListener(new InterstitialListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(InterstitialError interstitialError) {

                }

                @Override
                public void onPresented() {
                    callback.onAdOpened();
                }

                @Override
                public void onClick() {

                }

                @Override
                public void onDismissed(boolean b) {
                    callback.onAdClosed(adItem, b);
                }
            });
            builder.show(activity);
        } else {
            callback.onError(0, "bad ad");
        }
    }

    @Override
    public void updateInfo(AdProviderResponse adProviderResponse) {
        // A null response is ignored and the earlier info is kept; the lock serialises this with
        // other updateInfo calls on the same instance.
        synchronized (this) {
            if (adProviderResponse != null)
                setInfo(adProviderResponse);
        }
    }
}
