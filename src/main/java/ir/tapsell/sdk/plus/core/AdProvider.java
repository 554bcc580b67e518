/*
 * Base for each ad network adapter. Subclasses load full-screen ads and banners for a zone, and
 * optionally native banners, report through the internal callbacks, and show the items they
 * loaded.
 */
package ir.tapsell.sdk.plus.core;

import android.app.Activity;

import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.plus.response.ad.AdProviderResponse;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

/**
 * One ad network behind the mediation layer, keeping the config entry it was given.
 */
public abstract class AdProvider {
    private AdProviderResponse info;

    protected void setInfo(AdProviderResponse info) {
        this.info = info;
    }

    public abstract void initialize(Activity activity, AdProviderResponse info);

    public abstract boolean isInitialized();

    public abstract void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, AdRequestCallback callback);

    public abstract void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, BannerRequestCallback callback);

    /**
     * Networks without native banners refuse with 102.
     */
    public void requestNativeBannerAd(Activity activity, ZoneProviderInfo zoneInfo, NativeBannerRequestCallback callback) {
        // TapsellPlusManager does not treat 102 as no ad or no network, so it counts as an error
        // and the next provider in the zone is tried.
        callback.onError(102);
    }

    public abstract void showAd(Activity activity, TapsellPlusAdItem item, ShowAdCallback callback);

    public void updateInfo(AdProviderResponse info) {
        // A null entry leaves the stored info as it was.
        if (info != null) {
            setInfo(info);
        }
    }
}
