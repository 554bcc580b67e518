/*
 * Adapts the AdColony SDK to the provider interface. initialize configures AdColony with the app
 * key and a comma-separated zone list, and installs one global reward listener. requestAd loads an
 * interstitial for a zone and wraps it in AdColonyInterstitialAd, and showAd plays it. Before
 * playing, showAd stores a PendingAdState in callbackMap under the provider zone id. The reward
 * listener finds that state by the reward's zone id, marks it rewarded and forwards the reward, so
 * the later close event can report whether a reward arrived. Rewards reach callers only if
 * initialize ran first, since that is where the reward listener is set. Banner requests always
 * fail.
 */
package ir.tapsell.sdk.plus.provider.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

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

public class AdColonyAdProvider extends AdProvider {
    /**
     * Fully qualified names of the AdColony SDK classes this provider imports.
     */
    public static final String[] Dependencies = {
            "com.adcolony.sdk.AdColony",
            "com.adcolony.sdk.AdColonyAdOptions",
            "com.adcolony.sdk.AdColonyInterstitial",
            "com.adcolony.sdk.AdColonyInterstitialListener",
            "com.adcolony.sdk.AdColonyReward",
            "com.adcolony.sdk.AdColonyRewardListener",
            "com.adcolony.sdk.AdColonyZone"
    };

    private boolean initialized = false;
    /**
     * Keyed by provider zone id, so each zone holds one pending state, and a later showAd on the
     * same zone overwrites the earlier entry.
     */
    private Map<String, PendingAdState> callbackMap = new HashMap<>();

    @Override
    public void initialize(Activity activity, AdProviderResponse info) {
        // The "Zones" option holds the zone ids as one comma-separated string; for example "z1,z2"
        // splits into {"z1", "z2"}.
        String zonesStr = info.getDefaultOptions().get("Zones");

        String[] zones = zonesStr.split(",");

        // Registers the app key and the whole split zone list with AdColony in a single call.
        AdColony.configure(activity, info.getKey(), zones);

        // The reward listener is global to AdColony rather than tied to one ad, so the zone id
        // carried by the reward is the only link back to the state stored by showAd.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward adColonyReward) {
                TapsellLogger.log("AdColonyAdProvider", "ad reward callback ");

                PendingAdState pendingAdState = callbackMap.get(adColonyReward.getZoneID());
                // A reward for a zone with no stored state is logged and otherwise ignored.
                if (pendingAdState != null) {
                    // The flag is set before the reward is forwarded, so the onClosed handler
                    // installed in showAd reports rewarded as true.
                    pendingAdState.setRewarded(true);

                    TapsellLogger.log("AdColonyAdProvider", "ad reward: " + pendingAdState.getAdItem().getId());

                    pendingAdState.getCallback().onReward(pendingAdState.getAdItem(), adColonyReward.getRewardName());
                }
            }
        });
        // Reached only after configure and the listener setup return; an exception in either
        // leaves the flag false.
        initialized = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void requestAd(Activity activity, final ZoneType zoneType, final ZoneProviderInfo info, final AdRequestCallback callback) {
        TapsellLogger.log("AdColonyAdProvider", "request ad: " + info.getProviderZoneId() + " type: " + zoneType);

        // Other zone types keep AdColony's confirmation dialog, while rewarded videos turn off
        // both the confirmation and the results dialogs.
        AdColonyAdOptions options = new AdColonyAdOptions().enableConfirmationDialog(true);
        if (zoneType == ZoneType.RewardedVideo) {
            options.enableConfirmationDialog(false);
            options.enableResultsDialog(false);
        }

        AdColony.requestInterstitial(info.getProviderZoneId(),
                new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial ad) {
                        TapsellLogger.log("AdColonyAdProvider", "request ad filled: " + info.getProviderZoneId() + " type: " + zoneType);
                        // Wrapping the ad lets showAd recognise the result by its type.
                        callback.onSuccess(new AdColonyInterstitialAd(ad));
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        TapsellLogger.log("AdColonyAdProvider", "request ad failed: " + info.getProviderZoneId() + " type: " + zoneType);
                        // Code 301 reports no fill; showAd also uses 301 when the stored result
                        // has the wrong type.
                        callback.onFailed(301);
                    }
                }
                , options);
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo info, BannerRequestCallback callback) {
        TapsellLogger.log("AdColonyAdProvider", "AdColony: AdColony does not support banner ad");
        // AdColony gets no banner path here, so every banner request ends in error 102.
        callback.onError(102);
    }

    @Override
    public void showAd(Activity activity, final TapsellPlusAdItem item, final ShowAdCallback callback) {
        AdResult result = item.getResult();
        // Only results made by requestAd are accepted; anything else falls through to the "bad ad
        // info" error.
        if (result != null && result instanceof AdColonyInterstitialAd) {
            AdColonyInterstitialAd colonyInterstitialAd = (AdColonyInterstitialAd) result;

            final PendingAdState pendingAdState = new PendingAdState(callback, item);
            // The state is registered before show(), so a reward for this zone can find it.
            callbackMap.put(item.getProviderInfo().getProviderZoneId(), pendingAdState);

            AdColonyInterstitial ad = colonyInterstitialAd.getAd();
            ad.show();
            // This listener replaces the one set in requestAd. Its opened and closed events drive
            // the show callback, and onClosed reads the flag written by the global reward
            // listener.
            ad.setListener(new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    TapsellLogger.log("AdColonyAdProvider", "ad filled: " + item.getId());
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    TapsellLogger.log("AdColonyAdProvider", "ad not filled: " + item.getId());
                    // A no-fill during show is reported with code 0.
                    callback.onError(0, "not filled");
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    TapsellLogger.log("AdColonyAdProvider", "ad opened: " + item.getId());
                    callback.onAdOpened();
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    TapsellLogger.log("AdColonyAdProvider", "ad closed: " + item.getId());
                    callback.onAdClosed(item, pendingAdState.isRewarded());
                }
            });

            return;
        }
        callback.onError(301, "bad ad info");
    }

    /**
     * Holds the show callback, the ad item and a rewarded flag that starts false, linking the
     * global reward listener to one show.
     */
    static class PendingAdState {
        private ShowAdCallback callback;
        private boolean rewarded;
        private TapsellPlusAdItem adItem;

        public PendingAdState(ShowAdCallback callback, TapsellPlusAdItem adItem) {
            this.callback = callback;
            this.adItem = adItem;
        }

        public ShowAdCallback getCallback() {
            return callback;
        }

        public void setRewarded(boolean rewarded) {
            this.rewarded = rewarded;
        }

        public TapsellPlusAdItem getAdItem() {
            return adItem;
        }

        public boolean isRewarded() {
            return rewarded;
        }
    }
}
