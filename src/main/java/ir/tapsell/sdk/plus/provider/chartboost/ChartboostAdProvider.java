/*
 * Connects the Tapsell Plus ad flow to the Chartboost SDK for interstitial and rewarded video
 * zones, using the zone's provider id as the Chartboost location. initialize starts the SDK and
 * installs one TapsellChartboostDelegate, and that delegate's readiness also answers
 * isInitialized. requestAd reports success at once when Chartboost already holds an ad for the
 * location. Otherwise it starts caching and hands the request callback to the delegate. showAd
 * likewise registers the item and show callback with the delegate before asking Chartboost to
 * display, and banners are refused with an error.
 */
package ir.tapsell.sdk.plus.provider.chartboost;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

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

public class ChartboostAdProvider extends AdProvider {

    /**
     * Fully qualified names of the Chartboost classes this adapter needs; it holds a single entry.
     */
    public static final String[] Dependencies = new String[]{
            "com.chartboost.sdk.Chartboost"
    };

    /**
     * Created once per provider and passed to Chartboost as its delegate; request and show
     * callbacks are registered on it by location, and its readiness is what isInitialized reports.
     */
    private TapsellChartboostDelegate delegate;

    public ChartboostAdProvider() {
        delegate = new TapsellChartboostDelegate();
    }

    @Override
    public void initialize(final Activity activity, AdProviderResponse info) {
        // Locking on the provider keeps concurrent initialize and updateInfo calls from
        // interleaving. The info is stored before the readiness check, so a repeat call still
        // refreshes it even when Chartboost is already up.
        synchronized (this) {
            setInfo(info);
            TapsellLogger.log("ChartboostAdProvider", "initializing chartboost with key: " + info.getKey());
            if (isInitialized()) {
                return;
            }
            // Readiness comes from the delegate rather than a local flag, so until the delegate
            // reports ready a later call runs this start sequence again. A failure here is printed
            // and swallowed.
            try {
                // The app id is the response key; the signature comes from the APP_SIGNATURE
                // option and is null when that option is absent.
                Chartboost.startWithAppId(activity, info.getKey(), info.getOption("APP_SIGNATURE", null));
                Chartboost.setLoggingLevel(CBLogging.Level.ALL);
                Chartboost.setDelegate(delegate);
                Chartboost.setAutoCacheAds(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return delegate.isReady();
    }

    @Override
    public void requestAd(final Activity activity, ZoneType zoneType, final ZoneProviderInfo info, final AdRequestCallback callback) {
        TapsellLogger.log("ChartboostAdProvider", "request ad " + info.getProviderZoneId());
        final String chartBoostLocation = info.getProviderZoneId();
        // Only interstitial and rewarded video zones are handled; any other zone type leaves the
        // method without registering or calling back.
        if (zoneType == ZoneType.Interstitial) {
            // An ad already cached for this location succeeds immediately and is not registered
            // with the delegate; otherwise caching starts and the callback is registered at the
            // end.
            if (Chartboost.hasInterstitial(chartBoostLocation)) {
                Log.d("ChartboostAdProvider", "requestAd: AD READY");
                callback.onSuccess(AdResult.create());
                return;
            } else {
                Chartboost.cacheInterstitial(chartBoostLocation);
                Log.d("ChartboostAdProvider", "requestAd: CACHED");
            }
        } else if (zoneType == ZoneType.RewardedVideo) {
            if (Chartboost.hasRewardedVideo(chartBoostLocation)) {
                callback.onSuccess(AdResult.create());
                return;
            } else {
                Chartboost.cacheRewardedVideo(chartBoostLocation);
            }
        } else {
            return;
        }
        // Reached only after a cache request was started, so the delegate can report that outcome
        // to this callback under the same location.
        delegate.register(chartBoostLocation, callback);
    }

    @Override
    public void requestBannerAd(final Activity activity, ZoneType zoneType, ZoneProviderInfo info, BannerRequestCallback callback) {
        TapsellLogger.log("ChartboostAdProvider", "ChartBoost: chartboost does not support banner ad");
        // Code 102 is what this provider returns for every banner request.
        callback.onError(102);
    }

    @Override
    public void showAd(final Activity activity, final TapsellPlusAdItem adItem, final ShowAdCallback callback) {
        // These lifecycle calls run on every show, before the location is even resolved.
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.onResume(activity);
        TapsellLogger.log("ChartboostAdProvider", "show ad " + adItem.getZoneId());
        ZoneType zoneType = adItem.getZoneType();
        String chartBoostLocation = adItem.getProviderInfo().getProviderZoneId();
        TapsellLogger.log("ChartboostAdProvider", "show ad " + adItem.getZoneId() + " location " + chartBoostLocation);
        if (zoneType == ZoneType.Interstitial) {
            if (Chartboost.hasInterstitial(chartBoostLocation)) {
                // The holder pairs the ad item with its show callback and is registered before the
                // show starts, so the delegate can route display events for this location to it.
                delegate.register(chartBoostLocation, new AdResultHolder(adItem, callback));
                Log.d("ChartboostAdProvider", "showing interstital ad");
                Chartboost.showInterstitial(chartBoostLocation);
                return;
            }
        } else if (zoneType == ZoneType.RewardedVideo) {
            if (Chartboost.hasRewardedVideo(chartBoostLocation)) {
                Log.d("ChartboostAdProvider", "showing rewarded ad");
                delegate.register(chartBoostLocation, new AdResultHolder(adItem, callback));
                Chartboost.showRewardedVideo(chartBoostLocation);
                return;
            }
        } else {
            Log.d("ChartboostAdProvider", "bad zone type");
            callback.onError(0, "bad zone type!");
            return;
        }
        // Reached when the zone type is supported but nothing is cached for the location; code 300
        // marks that case, while an unsupported type gets code 0 above.
        Log.d("ChartboostAdProvider", "ad not ready");
        callback.onError(300, "Ad not ready!");
    }

    @Override
    public void updateInfo(AdProviderResponse info) {
        // A null info is ignored, so the last stored value stays in place.
        synchronized (this) {
            if (info != null) {
                setInfo(info);
            }
        }
    }
}
