/*
 * Wraps the Tapsell SDK's native banner calls for TapsellPlus. isAvailable checks by reflection
 * whether the Tapsell native banner class can be loaded. request asks Tapsell for an ad on the
 * zone's provider zone id, copies the ad's texts and image URLs into a TapsellNativeAd, and hands
 * the caller a TapsellPlusTapsellNativeBannerAd. recordClick and recordImpression pass the
 * activity straight to the network ad's onClicked and onShown.
 */
package ir.tapsell.sdk.plus.provider.tapsell;

import android.app.Activity;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

/**
 * Loads Tapsell native banners with their content, and reports their clicks and impressions.
 */
public class NativeBannerHelper {

    /**
     * Returns false instead of throwing when the class cannot be loaded, so callers can test for
     * the dependency without touching it.
     */
    public static boolean isAvailable() {
        try {
            Class.forName("ir.tapsell.sdk.nativeads.TapsellNativeBannerAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void request(final String tag, final Activity activity, final ZoneProviderInfo info,
                               final NativeBannerRequestCallback callback) {
        TapsellNativeBannerManager.getAd(activity, info.getProviderZoneId(), new AdRequestCallback() {
            @Override
            public void onResponse(String[] adIds) {
                // Only the first id of the response is used, so the caller's onSuccess gets one ad
                // per request.
                TapsellNativeBannerAd ad = TapsellNativeBannerManager.getNativeBannerAd(activity, adIds[0]);
                TapsellNativeAd nativeAd = new TapsellNativeAd(ad, ad.getTitle(), ad.getDescription(),
                        ad.getCallToActionText(), ad.getPortraitImageUrl(), ad.getLandscapeImageUrl(),
                        ad.getIconUrl());
                callback.onSuccess(new TapsellPlusTapsellNativeBannerAd(ad.getId(), info.getProviderZoneId(), nativeAd));
            }

            @Override
            public void onFailed(String message) {
                TapsellLogger.log(tag, "loading tapsell native banner error: " + message + " zone id: " + info.getProviderZoneId());
                // Every load failure reaches the caller as code 0; the network's message goes only
                // to the log, together with the zone id.
                callback.onError(0);
            }
        });
    }

    public static void recordClick(TapsellNativeBannerAd ad, Activity activity) {
        ad.onClicked(activity);
    }

    public static void recordImpression(TapsellNativeBannerAd ad, Activity activity) {
        ad.onShown(activity);
    }
}
