/*
 * Bridges the Tapsell SDK into the Tapsell Plus provider contract for full-screen, standard banner
 * and native banner ads. initialize starts the SDK once and registers a global reward listener.
 * requestAd loads an ad and wraps it in a TapsellAdResult. showAd unwraps that result, files the
 * ad item and show callback in callbackMap under the SDK ad id, and shows the ad with options read
 * from the zone info. When a show finishes, the reward listener finds that entry by ad id, reports
 * a completed view and reward, and removes it. Request and show options come from zone option keys
 * prefixed r- and s-, each with a default.
 */
package ir.tapsell.sdk.plus.provider.tapsell;

import android.app.Activity;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellConfiguration;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.plus.base.AdResultHolder;
import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.plus.core.AdProvider;
import ir.tapsell.sdk.plus.core.AdResult;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.ZoneType;
import ir.tapsell.sdk.plus.response.ad.AdProviderResponse;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

import java.util.HashMap;
import java.util.Map;

public class TapsellAdProvider extends AdProvider {

    /**
     * Fully qualified names of the Tapsell SDK classes this adapter depends on.
     */
    public static final String[] Dependencies = new String[]{
            "ir.tapsell.sdk.Tapsell",
            "ir.tapsell.sdk.TapsellAd",
            "ir.tapsell.sdk.TapsellAdRequestListener",
    };

    /**
     * Maps a Tapsell ad id to the ad item and show callback of the ad being shown; filled in
     * showAd and emptied in rewardCallback when the SDK reports the show finished.
     */
    private Map<String, AdResultHolder> callbackMap;
    /**
     * Set only after the SDK and reward listener are both in place; stays false after a failed
     * attempt so initialize can try again.
     */
    private boolean initialized;

    public TapsellAdProvider() {
        callbackMap = new HashMap<>();
        initialized = false;
    }

    /**
     * Only the cache type is configurable, from option r-CacheType, which defaults to 1 when
     * absent.
     */
    private TapsellAdRequestOptions getRequestOptions(ZoneProviderInfo info) {
        TapsellAdRequestOptions options = new TapsellAdRequestOptions();
        options.setCacheType(info.getOptionInt("r-CacheType", 1));
        return options;
    }

    /**
     * Each show setting comes from an s- option with a default: rotation mode 2, immersive mode,
     * back-disabled and show-dialog false, and null for the three back-press dialog texts.
     */
    private TapsellShowOptions getShowOptions(ZoneProviderInfo info) {
        TapsellShowOptions options = new TapsellShowOptions();
        options.setRotationMode(info.getOptionInt("s-RotationMode", 2));
        options.setImmersiveMode(info.getOptionBoolean("s-ImmersiveMode", false));
        options.setBackDisabled(info.getOptionBoolean("s-BackDisabled", false));
        options.setShowDialog(info.getOptionBoolean("s-ShowDialog", false));
        options.setWarnBackPressedDialogMessage(info.getOption("s-WarnBackPressedDialogMessage", null));
        options.setWarnBackPressedDialogPositiveButtonText(info.getOption("s-WarnBackPressedDialogPositiveButtonText", null));
        options.setWarnBackPressedDialogNegativeButtonText(info.getOption("s-WarnBackPressedDialogNegativeButtonText", null));

        return options;
    }

    /**
     * Called through RewardCallbackForwarder for every finished show, and an ad id with no entry
     * is ignored. A completed show reports the close with true, then a reward with null data only
     * when the ad is rewarded. An incomplete show reports nothing here. Either way the entry is
     * removed, so a second finish for the same id does nothing.
     */
    private void rewardCallback(TapsellAd tapsellAd, boolean completed) {
        AdResultHolder wrapper = callbackMap.get(tapsellAd.getId());
        if (wrapper == null) {
            return;
        }
        TapsellPlusAdItem adItem = wrapper.getItem();
        ShowAdCallback callback = wrapper.getCallback();
        if (completed) {
            callback.onAdClosed(adItem, true);
            if (tapsellAd.isRewardedAd()) {
                callback.onReward(adItem, null);
            }
        }
        callbackMap.remove(tapsellAd.getId());
    }

    /**
     * The listener is set on the Tapsell SDK as a whole and forwards to this instance's
     * rewardCallback.
     */
    private void setRewardListener() {
        Tapsell.setRewardListener(new RewardCallbackForwarder());
    }

    @Override
    public void initialize(final Activity activity, AdProviderResponse info) {
        // Locking keeps concurrent initialize and updateInfo calls apart; info is stored before
        // the flag check so repeat calls still refresh it.
        synchronized (this) {
            setInfo(info);
            if (initialized) {
                return;
            }
            final TapsellConfiguration configuration = new TapsellConfiguration(activity);
            configuration.setPermissionHandlerMode(0);
            try {
                // The inner catch handles only NoSuchMethodError, an Error that the outer
                // Exception catch would not see; the reward listener is registered only after
                // whichever start call succeeds.
                try {
                    Tapsell.initializeAndStart(activity, configuration, info.getKey());
                } catch (NoSuchMethodError ignored) {
                    // fall back for SDK versions without initializeAndStart
                    Tapsell.initialize(activity.getApplication(), configuration, info.getKey());
                }
                setRewardListener();
                initialized = true;
            } catch (Exception e) {
                // Any exception leaves the flag false, so the next initialize retries the whole
                // sequence.
                e.printStackTrace();
                initialized = false;
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void requestAd(final Activity activity, ZoneType zoneType, ZoneProviderInfo info, final AdRequestCallback callback) {
        // Each SDK outcome maps to one callback: an ad becomes a TapsellAdResult, an error reports
        // 0, no ad reports 103 and no network reports -100, while expiry notices are ignored.
        Tapsell.requestAd(activity, info.getProviderZoneId(),
                getRequestOptions(info), new TapsellAdRequestListener() {
                    @Override
                    public void onAdAvailable(TapsellAd ad) {
                        callback.onSuccess(new TapsellAdResult(ad));
                    }

                    @Override
                    public void onError(String message) {
                        TapsellLogger.log("TapsellAdProvider", "loading tapsell ad error: " + message);
                        callback.onFailed(0);
                    }

                    @Override
                    public void onExpiring(TapsellAd ad) {

                    }

                    @Override
                    public void onNoAdAvailable() {
                        TapsellLogger.log("TapsellAdProvider", "loading tapsell ad no ad ready");
                        callback.onFailed(103);
                    }

                    @Override
                    public void onNoNetwork() {
                        TapsellLogger.log("TapsellAdProvider", "loading tapsell no network");
                        callback.onFailed(-100);
                    }
                });
    }

    @Override
    public void requestBannerAd(final Activity activity, ZoneType zoneType, final ZoneProviderInfo info,
                                final BannerRequestCallback callback) {
        // The size option must name a TapsellBannerType constant; a missing option uses the 320x50
        // name, and an unknown name such as FOO makes valueOf throw, which falls back to 320x50.
        final String bannerTypeStr = info.getOption("size", TapsellBannerType.BANNER_320x50.toString());
        TapsellBannerType tapsellBannerType;
        try {
            tapsellBannerType = TapsellBannerType.valueOf(bannerTypeStr);
        } catch (Exception ignored) {
            tapsellBannerType = TapsellBannerType.BANNER_320x50;
        }
        final TapsellBannerView tapsellBannerView = new TapsellBannerView(activity, tapsellBannerType, info.getProviderZoneId());
        // Each banner outcome is forwarded: a filled request passes the view itself, and no ad and
        // no network use their own callbacks. An error reports 0 with the zone id logged, and hide
        // events are ignored.
        tapsellBannerView.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onRequestFilled() {
                callback.onSuccess(tapsellBannerView);
            }

            @Override
            public void onNoAdAvailable() {
                TapsellLogger.log("TapsellAdProvider", "loading tapsell banner no ad available");
                callback.onNoAdAvailable();
            }

            @Override
            public void onError(String message) {
                TapsellLogger.log("TapsellAdProvider", "loading tapsell banner error: " + message + " zone id: " + info.getProviderZoneId());
                callback.onError(0);
            }

            @Override
            public void onNoNetwork() {
                TapsellLogger.log("TapsellAdProvider", "loading tapsell banner no network");
                callback.onNoNetwork();
            }

            @Override
            public void onHideBannerView() {

            }
        });
    }

    @Override
    public void requestNativeBannerAd(final Activity activity, final ZoneProviderInfo info, final NativeBannerRequestCallback callback) {
        // The helper path is used when available; otherwise the native banner manager is asked
        // directly and only the first returned ad id is used, wrapped without a TapsellNativeAd.
        if (NativeBannerHelper.isAvailable()) {
            NativeBannerHelper.request("TapsellAdProvider", activity, info, callback);
        } else {
            TapsellNativeBannerManager.getAd(activity, info.getProviderZoneId(), new ir.tapsell.sdk.AdRequestCallback() {
                @Override
                public void onResponse(String[] adIds) {
                    // The null native ad means click and impression recording in
                    // TapsellPlusTapsellNativeBannerAd is skipped for ads from this path.
                    callback.onSuccess(new TapsellPlusTapsellNativeBannerAd(adIds[0], info.getProviderZoneId(), null));
                }

                @Override
                public void onFailed(String message) {
                    TapsellLogger.log("TapsellAdProvider", "loading tapsell banner error: " + message + " zone id: " + info.getProviderZoneId());
                    callback.onError(0);
                }
            });
        }
    }

    @Override
    public void showAd(final Activity activity, final TapsellPlusAdItem ad, final ShowAdCallback callback) {
        AdResult result = ad.getResult();
        // Only results produced by requestAd carry a TapsellAd; anything else, including null,
        // gets code 301 before any state is stored.
        if (result == null || !(result instanceof TapsellAdResult)) {
            callback.onError(301, "bad ad info");
            return;
        }
        TapsellAd tapsellAd = ((TapsellAdResult) result).getAd();
        // The entry is stored before show so the global reward listener can find it by ad id when
        // the show finishes.
        callbackMap.put(tapsellAd.getId(), new AdResultHolder(ad, callback));
        tapsellAd.show(activity, getShowOptions(ad.getProviderInfo()), new TapsellAdShowListener() {
            @Override
            public void onOpened(TapsellAd openedAd) {
                callback.onAdOpened();
            }

            @Override
            public void onClosed(TapsellAd closedAd) {
                // A close from the show listener is reported with false; a completed view is
                // reported separately, with true, through rewardCallback.
                callback.onAdClosed(ad, false);
            }
        });
    }

    @Override
    public void updateInfo(AdProviderResponse info) {
        // Null info is ignored, keeping the last stored value.
        synchronized (this) {
            if (info != null) {
                setInfo(info);
            }
        }
    }

    /**
     * Non-static inner class, so each forwarder reaches the callbackMap of the provider that
     * registered it.
     */
    private class RewardCallbackForwarder implements TapsellRewardListener {

        @Override
        public void onAdShowFinished(TapsellAd tapsellAd, boolean completed) {
            TapsellAdProvider.this.rewardCallback(tapsellAd, completed);
        }
    }
}
