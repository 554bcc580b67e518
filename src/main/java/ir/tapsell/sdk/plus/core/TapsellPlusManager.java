/*
 * Mediates ad requests across the providers configured for a zone. Each public request looks the
 * zone up in the current config. A private overload then walks the zone's provider list one index
 * at a time, carrying the last failure code forward, so the final outcome reflects only the last
 * provider tried. A fill stops the walk at once. showAd hands the item to the provider manager and
 * relays show events, copying each reward to the app-wide reward callback.
 */
package ir.tapsell.sdk.plus.core;

import android.app.Activity;
import android.view.View;

import ir.tapsell.sdk.plus.base.manager.BaseManager;
import ir.tapsell.sdk.plus.base.manager.ConfigManager;
import ir.tapsell.sdk.plus.callback.TapsellPlusNativeBannerListener;
import ir.tapsell.sdk.plus.callback.TapsellPlusRequestAdCallback;
import ir.tapsell.sdk.plus.callback.TapsellPlusRewardCallback;
import ir.tapsell.sdk.plus.callback.TapsellPlusShowAdCallback;
import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.BannerViewListener;
import ir.tapsell.sdk.plus.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.plus.core.data.TapsellPlusNativeBannerAd;
import ir.tapsell.sdk.plus.response.ad.ZoneInfo;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

import java.util.Map;

/**
 * Looks each zone up in the config and tries its providers in order until one fills. When none
 * fills, the last provider's code is reported: 103 as no ad, -100 as no network, others as errors.
 */
public class TapsellPlusManager {
    /**
     * Provider failure codes that the end of a walk turns into onNoAdAvailable and onNoNetwork.
     * Every other code becomes an error.
     */
    private static final int NO_AD_AVAILABLE = 103;
    private static final int NO_NETWORK = -100;

    private final BaseManager baseManager;
    private final AdProviderManager adProviderManager;
    /**
     * Optional app-wide reward listener. It may stay null, and showAd checks for that.
     */
    private TapsellPlusRewardCallback rewardCallback;

    public TapsellPlusManager(Activity activity, BaseManager baseManager) {
        this.baseManager = baseManager;
        this.adProviderManager = new AdProviderManager(activity, baseManager.getConfigManager());
    }

    public ConfigManager getConfigManager() {
        return baseManager.getConfigManager();
    }

    public void setRewardCallback(TapsellPlusRewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    private ZoneInfo getZoneInfo(String zoneId) {
        // The config is read on every call, so a config that arrives later applies to the next
        // request. A null zone map means no zone is found.
        Map<String, ZoneInfo> zones = getConfigManager().getConfig().getAdConfig().getZones();
        return zones == null ? null : zones.get(zoneId);
    }

    public void requestAd(Activity activity, String zoneId, TapsellPlusRequestAdCallback callback) {
        ZoneInfo zoneInfo = getZoneInfo(zoneId);
        if (zoneInfo == null) {
            // An unknown zone fails at once with code 0, and no provider is asked.
            callback.onError(0, "zone not found: " + zoneId);
            return;
        }
        // The walk starts at the first provider with lastCode 0, so a zone with no providers ends
        // as an error with code 0.
        requestAd(activity, zoneId, zoneInfo, 0, 0, callback);
    }

    private void requestAd(final Activity activity, final String zoneId, final ZoneInfo zoneInfo, final int index,
                           int lastCode, final TapsellPlusRequestAdCallback callback) {
        // The walk ends once the index passes the last provider or the list is null. Example:
        // providers A and B, where A fails with 103 and B with -100. The index reaches 2 with
        // lastCode -100, so onNoNetwork is called and A's no-ad result is lost.
        if (zoneInfo.getProviders() == null || index >= zoneInfo.getProviders().size()) {
            if (lastCode == NO_AD_AVAILABLE) {
                callback.onNoAdAvailable();
            } else if (lastCode == NO_NETWORK) {
                callback.onNoNetwork();
            } else {
                callback.onError(lastCode, "no provider filled zone: " + zoneId);
            }
            return;
        }
        final ZoneProviderInfo providerInfo = zoneInfo.getProviders().get(index);
        // AdRequestCallback carries only a code, so no ad and no network come out of this walk
        // only when the last provider reports exactly 103 or -100.
        adProviderManager.requestAd(activity, zoneInfo.getZoneType(), providerInfo, new AdRequestCallback() {
            @Override
            public void onSuccess(AdResult result) {
                // The item records which provider filled along with its result, because showAd
                // receives only this item.
                callback.onAdReady(new TapsellPlusAdItem(providerInfo, zoneInfo, result, zoneId));
            }

            @Override
            public void onFailed(int code) {
                // Each failure re-enters the walk with the next index and that failure's code. If
                // providers answer synchronously, the recursion deepens by one level per provider.
                requestAd(activity, zoneId, zoneInfo, index + 1, code, callback);
            }
        });
    }

    public void requestBanner(Activity activity, String zoneId, BannerViewListener listener) {
        ZoneInfo zoneInfo = getZoneInfo(zoneId);
        if (zoneInfo == null) {
            listener.onError(0);
            return;
        }
        requestBanner(activity, zoneInfo, 0, 0, listener);
    }

    private void requestBanner(final Activity activity, final ZoneInfo zoneInfo, final int index, int lastCode,
                               final BannerViewListener listener) {
        if (zoneInfo.getProviders() == null || index >= zoneInfo.getProviders().size()) {
            if (lastCode == NO_AD_AVAILABLE) {
                listener.onNoAdAvailable();
            } else if (lastCode == NO_NETWORK) {
                listener.onNoNetwork();
            } else {
                // This is a provider's own error code, or 0 when the zone has no providers.
                listener.onError(lastCode);
            }
            return;
        }
        adProviderManager.requestBannerAd(activity, zoneInfo.getZoneType(), zoneInfo.getProviders().get(index),
                new BannerRequestCallback() {
                    @Override
                    public void onSuccess(View view) {
                        listener.onRequestFilled(view);
                    }

                    @Override
                    public void onError(int code) {
                        requestBanner(activity, zoneInfo, index + 1, code, listener);
                    }

                    // Named outcomes are turned back into codes, so the end of the walk can choose
                    // the listener method from the last code alone.
                    @Override
                    public void onNoAdAvailable() {
                        requestBanner(activity, zoneInfo, index + 1, NO_AD_AVAILABLE, listener);
                    }

                    @Override
                    public void onNoNetwork() {
                        requestBanner(activity, zoneInfo, index + 1, NO_NETWORK, listener);
                    }
                });
    }

    public void requestNativeBanner(Activity activity, String zoneId, TapsellPlusNativeBannerListener listener) {
        ZoneInfo zoneInfo = getZoneInfo(zoneId);
        if (zoneInfo == null) {
            listener.onError(0);
            return;
        }
        requestNativeBanner(activity, zoneInfo, 0, 0, listener);
    }

    private void requestNativeBanner(final Activity activity, final ZoneInfo zoneInfo, final int index, int lastCode,
                                     final TapsellPlusNativeBannerListener listener) {
        if (zoneInfo.getProviders() == null || index >= zoneInfo.getProviders().size()) {
            if (lastCode == NO_AD_AVAILABLE) {
                listener.onNoAdAvailable();
            } else if (lastCode == NO_NETWORK) {
                listener.onNoNetwork();
            } else {
                listener.onError(lastCode);
            }
            return;
        }
        // Native banners have only an error callback. A 103 or -100 from the last provider tried
        // still ends as no ad or no network, while the base class's 102 moves on as an error.
        adProviderManager.requestNativeBannerAd(activity, zoneInfo.getProviders().get(index),
                new NativeBannerRequestCallback() {
                    @Override
                    public void onSuccess(TapsellPlusNativeBannerAd ad) {
                        listener.onSuccess(ad);
                    }

                    @Override
                    public void onError(int code) {
                        requestNativeBanner(activity, zoneInfo, index + 1, code, listener);
                    }
                });
    }

    public void showAd(Activity activity, TapsellPlusAdItem adItem, final TapsellPlusShowAdCallback callback) {
        adProviderManager.showAd(activity, adItem, new ShowAdCallback() {
            @Override
            public void onAdOpened() {
                callback.onAdOpened();
            }

            @Override
            public void onAdClosed(TapsellPlusAdItem item, boolean completed) {
                // The item is dropped here because the public close callback takes only the
                // completed flag.
                callback.onAdClosed(completed);
            }

            @Override
            public void onReward(TapsellPlusAdItem item, String reward) {
                // The per-show callback hears the reward first, then the app-wide one if it is
                // set. Both get the same item and reward text.
                callback.onReward(item, reward);
                if (rewardCallback != null) {
                    rewardCallback.onReward(item, reward);
                }
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
