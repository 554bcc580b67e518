/*
 * Adapts the Vungle SDK to the AdProvider contract. initialize stores the provider response and
 * starts at most one pending Vungle init at a time. requestAd loads a placement and reports the
 * outcome through AdRequestCallback. showAd plays a loaded placement and forwards open, close,
 * reward and error events to ShowAdCallback, while banner requests are always rejected. A zone has
 * to be loaded through requestAd before showAd can play it, because showAd checks Vungle.canPlayAd
 * and otherwise reports an error.
 */
package ir.tapsell.sdk.plus.provider.vungle;

import android.app.Activity;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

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

public class VungleAdProvider extends AdProvider {

    /**
     * Fully qualified names of the Vungle SDK classes this provider imports, held as plain
     * strings.
     */
    public static final String[] Dependencies = {
            "com.vungle.warren.Vungle",
            "com.vungle.warren.PlayAdCallback",
            "com.vungle.warren.LoadAdCallback",
            "com.vungle.warren.InitCallback"
    };
    /**
     * True from the moment an init call starts until one of its callbacks runs or init throws;
     * checked and set under the instance lock in initialize.
     */
    private boolean isLoading = false;

    @Override
    public void initialize(Activity activity, AdProviderResponse response) {
        // The response is stored before the initialized check, so a newer key or options are kept
        // even when Vungle is already running.
        setInfo(response);
        if (Vungle.isInitialized()) {
            return;
        }
        // The lock makes the check and set of isLoading one step between concurrent initialize
        // calls, so only one of them calls Vungle.init.
        synchronized (this) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            try {
                // The application context is passed rather than the activity itself.
                Vungle.init(response.getKey(), activity.getApplicationContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        // Any of the three init callbacks ends the pending state, so after an
                        // error a later initialize call can try again.
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        isLoading = false;
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                        isLoading = false;
                    }
                });
            } catch (Exception e) {
                // When init throws before any callback runs, the flag is reset here so initialize
                // is not blocked for good.
                isLoading = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return Vungle.isInitialized();
    }

    @Override
    public void requestAd(final Activity activity, final ZoneType zoneType, final ZoneProviderInfo zoneInfo, final AdRequestCallback callback) {
        // The provider zone id names the Vungle placement, the same value showAd later checks and
        // plays.
        Vungle.loadAd(zoneInfo.getProviderZoneId(), new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                callback.onSuccess(AdResult.create());
            }

            @Override
            public void onError(String id, Throwable throwable) {
                // Every load failure is reported with code 0; the cause only goes to the log.
                callback.onFailed(0);
                TapsellLogger.log("VungleAdProvider", "vungle: unknown error! " + throwable.getLocalizedMessage());
            }
        });
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, BannerRequestCallback callback) {
        TapsellLogger.log("VungleAdProvider", "Vungle: vungle ads does not support banner ad");
        // Rejects at once with error code 102 without calling Vungle.
        callback.onError(102);
    }

    @Override
    public void showAd(Activity activity, final TapsellPlusAdItem item, final ShowAdCallback callback) {
        String zoneId = item.getProviderInfo().getProviderZoneId();
        // When the placement is not playable, the callback hears the not-ready error.
        if (Vungle.canPlayAd(zoneId)) {
            // A null ad config is passed, so playback uses Vungle's own settings.
            Vungle.playAd(zoneId, null, new PlayAdCallback() {
                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    // Close is reported before any reward. The reward goes out only for a
                    // RewardedVideo item whose playback completed, and its value is the item's own
                    // zone id.
                    callback.onAdClosed(item, completed);
                    if (item.getZoneType() == ZoneType.RewardedVideo && completed) {
                        callback.onReward(item, item.getZoneId());
                    }
                }

                @Override
                public void onAdStart(String id) {
                    callback.onAdOpened();
                }

                @Override
                public void onError(String id, Throwable throwable) {
                    // Playback failures use code 301, apart from the 300 sent when the placement
                    // is not ready.
                    callback.onError(301, throwable.getLocalizedMessage());
                }

            });
        } else {
            callback.onError(300, "Vungle ad not ready!");
        }
    }

    @Override
    public void updateInfo(AdProviderResponse info) {
        // Shares the lock with initialize; a null info is ignored and the previous settings stay.
        synchronized (this) {
            if (info != null) {
                setInfo(info);
            }
        }
    }
}
