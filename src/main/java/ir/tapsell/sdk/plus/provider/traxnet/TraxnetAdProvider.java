/*
 * Adapts the Traxnet SDK to the AdProvider contract. initialize starts the SDK once and installs a
 * static reward listener. requestAd and requestBannerAd turn Traxnet load events into plugin
 * callbacks with numeric failure codes, and showAd displays a loaded ad. showAd stores each ad's
 * item and callback in callbackMap under the ad id, because the reward listener receives only the
 * ad; the listener uses that entry to reach the right callback and then removes it. Rewards are
 * forwarded only after initialize has succeeded, since that is the only place the listener is
 * installed.
 */
package ir.tapsell.sdk.plus.provider.traxnet;

import android.app.Activity;
import android.app.Application;

import ee.traxnet.sdk.Traxnet;
import ee.traxnet.sdk.TraxnetAd;
import ee.traxnet.sdk.TraxnetAdRequestListener;
import ee.traxnet.sdk.TraxnetAdRequestOptions;
import ee.traxnet.sdk.TraxnetAdShowListener;
import ee.traxnet.sdk.TraxnetConfiguration;
import ee.traxnet.sdk.TraxnetRewardListener;
import ee.traxnet.sdk.TraxnetShowOptions;
import ee.traxnet.sdk.bannerads.TraxnetBannerType;
import ee.traxnet.sdk.bannerads.TraxnetBannerView;
import ee.traxnet.sdk.bannerads.TraxnetBannerViewEventListener;

import ir.tapsell.sdk.plus.base.AdResultHolder;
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

import java.util.HashMap;
import java.util.Map;

public class TraxnetAdProvider extends AdProvider {

    /**
     * Fully qualified names of the Traxnet SDK classes this provider relies on, exposed as a
     * public constant.
     */
    public static final String[] Dependencies = new String[] {"ee.traxnet.sdk.Traxnet",
            "ee.traxnet.sdk.TraxnetAd", "ee.traxnet.sdk.TraxnetAdRequestListener",
            "ee.traxnet.sdk.TraxnetConfiguration"};

    /**
     * Set true only after Traxnet.initialize and the listener registration both complete without
     * throwing; otherwise it stays false, so a later initialize call tries again.
     */
    private boolean initialized;
    /**
     * Maps a Traxnet ad id to the item and show callback passed to showAd. Entries are added in
     * showAd and removed in rewardCallback. Showing the same ad id again before it finishes
     * replaces the earlier holder.
     */
    private Map<String, AdResultHolder> callbackMap = new HashMap<>();

    public TraxnetAdProvider() {
        initialized = false;
    }

    private TraxnetAdRequestOptions getRequestOptions(ZoneProviderInfo zoneInfo) {
        TraxnetAdRequestOptions traxnetOptions = new TraxnetAdRequestOptions();
        // The cache type comes from the zone option "r-CacheType" and falls back to 1 when the
        // zone does not set it.
        traxnetOptions.setCacheType(zoneInfo.getOptionInt("r-CacheType", 1));
        return traxnetOptions;
    }

    private TraxnetShowOptions getShowOptions(ZoneProviderInfo zoneInfo) {
        // Every display setting comes from an "s-" prefixed zone option. Rotation mode defaults to
        // 2, the three flags default to false, and the back-press dialog texts default to null.
        TraxnetShowOptions traxnetOptions = new TraxnetShowOptions();
        traxnetOptions.setRotationMode(zoneInfo.getOptionInt("s-RotationMode", 2));
        traxnetOptions.setImmersiveMode(zoneInfo.getOptionBoolean("s-ImmersiveMode", false));
        traxnetOptions.setBackDisabled(zoneInfo.getOptionBoolean("s-BackDisabled", false));
        traxnetOptions.setShowDialog(zoneInfo.getOptionBoolean("s-ShowDialog", false));
        traxnetOptions.setWarnBackPressedDialogMessage(
                zoneInfo.getOption("s-WarnBackPressedDialogMessage", null));
        traxnetOptions.setWarnBackPressedDialogPositiveButtonText(
                zoneInfo.getOption("s-WarnBackPressedDialogPositiveButtonText", null));
        traxnetOptions.setWarnBackPressedDialogNegativeButtonText(
                zoneInfo.getOption("s-WarnBackPressedDialogNegativeButtonText", null));
        return traxnetOptions;
    }

    /**
     * Reached through RewardForwarder when Traxnet reports the end of a show. Ids with no entry,
     * such as ads not shown through showAd or already handled, are ignored.
     */
    private void rewardCallback(TraxnetAd traxnetAd, boolean isFinished) {
        AdResultHolder adResultHolder = callbackMap.get(traxnetAd.getId());
        if (adResultHolder == null) {
            return;
        }
        TapsellPlusAdItem adItem = adResultHolder.getItem();
        ShowAdCallback showAdCallback = adResultHolder.getCallback();
        // A finished show reports a completed close and, only for rewarded ads, a reward with a
        // null second argument. An unfinished show reports nothing here, but its entry is still
        // removed below.
        if (isFinished) {
            showAdCallback.onAdClosed(adItem, true);
            if(traxnetAd.isRewardedAd()) {
                showAdCallback.onReward(adItem, null);
            }
        }
        callbackMap.remove(traxnetAd.getId());
    }

    private void setRewardListener() {
        // The listener is registered through the static Traxnet API rather than per ad, so events
        // arrive identified only by the ad, which is why rewardCallback routes them through
        // callbackMap.
        Traxnet.setRewardListener(new RewardForwarder());
    }

    @Override
    public void initialize(Activity activity, AdProviderResponse info) {
        // The lock makes the initialized check and update atomic, so concurrent calls cannot
        // initialize the SDK twice. info is stored on every call, even when already initialized,
        // so the newest response always wins.
        synchronized (this) {
            setInfo(info);
            if (initialized)
                return;
            TraxnetConfiguration configuration = new TraxnetConfiguration(activity);
            configuration.setPermissionHandlerMode(0);
            try {
                // The cast requires the application context to be an Application. A
                // ClassCastException or any SDK exception is caught below and leaves the provider
                // uninitialized.
                Traxnet.initialize((Application) activity.getApplicationContext(),
                        configuration, info.getKey());

                setRewardListener();

                initialized = true;
            } catch (Exception e) {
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
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo providerInfo, final AdRequestCallback callback) {
        // An available ad is wrapped in TraxnetAdResult so that showAd can unwrap it later.
        // onError reports code 0, onNoAdAvailable 103 and onNoNetwork -100. onExpiring does
        // nothing, so the caller is not told when a loaded ad expires.
        Traxnet.requestAd(activity, providerInfo.getProviderZoneId(), getRequestOptions(providerInfo),
                new TraxnetAdRequestListener() {
                    @Override
                    public void onAdAvailable(TraxnetAd traxnetAd) {
                        callback.onSuccess(new TraxnetAdResult(traxnetAd));
                    }

                    @Override
                    public void onExpiring(TraxnetAd traxnetAd) {
                    }

                    @Override
                    public void onError(String message) {
                        TapsellLogger.log("TraxnetAdProvider", "loading traxnet ad error: " + message);
                        callback.onFailed(0);
                    }

                    @Override
                    public void onNoAdAvailable() {
                        TapsellLogger.log("TraxnetAdProvider", "loading traxnet ad no ad ready");
                        callback.onFailed(103);
                    }

                    @Override
                    public void onNoNetwork() {
                        TapsellLogger.log("TraxnetAdProvider", "loading traxnet no network");
                        callback.onFailed(-100);
                    }
                });
    }

    @Override
    public void requestBannerAd(final Activity activity, ZoneType zoneType, final ZoneProviderInfo providerInfo, final BannerRequestCallback callback) {
        // The "size" option must exactly match a TraxnetBannerType constant name, for example
        // "BANNER_320x50". valueOf throws for any other string, and the catch falls back to
        // 320x50.
        String multiSizeValue = providerInfo.getOption("size", TraxnetBannerType.BANNER_320x50.toString());
        TraxnetBannerType bannerType;
        try {
            bannerType = TraxnetBannerType.valueOf(multiSizeValue);
        } catch (Exception e) {
            bannerType = TraxnetBannerType.BANNER_320x50;
        }
        final TraxnetBannerView traxnetBannerView = new TraxnetBannerView(activity,
                bannerType, providerInfo.getProviderZoneId());

        // The view reaches the caller only through onRequestFilled. No-ad and no-network events go
        // to their own callbacks, errors go to onError(0), and hide events are ignored.
        traxnetBannerView.setEventListener(new TraxnetBannerViewEventListener() {
            @Override
            public void onRequestFilled() {
                TapsellLogger.log("TraxnetAdProvider", "traxnet request filled");
                callback.onSuccess(traxnetBannerView);
            }

            @Override
            public void onNoAdAvailable() {
                TapsellLogger.log("TraxnetAdProvider", "loading traxnet banner no ad available");
                callback.onNoAdAvailable();
            }

            @Override
            public void onHideBannerView() {

            }

            @Override
            public void onError(String message) {
                TapsellLogger.log("TraxnetAdProvider", "loading traxnet banner error: " + message + " zone id: " + providerInfo.getProviderZoneId());
                callback.onError(0);
            }

            @Override
            public void onNoNetwork() {
                TapsellLogger.log("TraxnetAdProvider", "loading traxnet banner no network");
                callback.onNoNetwork();
            }
        });
    }

    @Override
    public void showAd(Activity activity, final TapsellPlusAdItem adItem, final ShowAdCallback callback) {
        final AdResult result = adItem.getResult();
        // Only results produced by requestAd can be shown. Anything else, including null, fails
        // with code 301 before the SDK is touched.
        if (result == null || !(result instanceof TraxnetAdResult)) {
            callback.onError(301, "bad ad info");
            return;
        }
        final TraxnetAd traxnetAd = ((TraxnetAdResult) result).getAd();
        // The entry is registered before show so that rewardCallback can find it whenever the SDK
        // reports the finish.
        callbackMap.put(traxnetAd.getId(), new AdResultHolder(adItem, callback));

        traxnetAd.show(activity, getShowOptions(adItem.getProviderInfo()), new TraxnetAdShowListener() {
            @Override
            public void onOpened(TraxnetAd traxnetAd) {
                callback.onAdOpened();
            }

            @Override
            public void onClosed(TraxnetAd traxnetAd) {
                // A close through this listener always reports false. The true close comes
                // separately from rewardCallback when the show finished, so one ad may produce
                // both calls.
                callback.onAdClosed(adItem, false);
            }
        });
    }

    @Override
    public void updateInfo(AdProviderResponse info) {
        // Replaces the stored provider info without re-initializing the SDK; a null info is
        // ignored.
        synchronized (this) {
            if (info != null)
                setInfo(info);
        }
    }

    /**
     * As an inner class it reaches this provider's callbackMap through rewardCallback.
     */
    private class RewardForwarder implements TraxnetRewardListener {
        @Override
        public void onAdShowFinished(TraxnetAd traxnetAd, boolean isFinished) {
            rewardCallback(traxnetAd, isFinished);
        }
    }

}
