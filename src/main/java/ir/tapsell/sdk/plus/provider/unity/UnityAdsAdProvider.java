/*
 * Adapts Unity Ads to the AdProvider contract, passing this object to UnityAds.initialize as its
 * IUnityAdsListener. Unity Ads reports events by placement id only, so requestAd and showAd store
 * their callbacks in maps keyed by placement id, and the listener methods look them up there. A
 * load completes either at once, when the placement is already ready, or later through
 * onUnityAdsReady. Start and finish events become opened, closed, reward and error callbacks.
 * Banner requests always fail.
 */
package ir.tapsell.sdk.plus.provider.unity;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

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

public class UnityAdsAdProvider extends AdProvider implements IUnityAdsListener {

    public static final String[] Dependencies = new String[] {"com.unity3d.ads.IUnityAdsListener",
            "com.unity3d.ads.UnityAds"};

    /**
     * Keyed by placement id and never cleared. A second show on the same placement replaces the
     * first holder.
     */
    private Map<String, AdResultHolder> showAdCallbackMap;
    /**
     * Entries are never removed, so any later ready event for the placement reaches the last
     * stored callback again.
     */
    private Map<String, AdRequestCallback> requestAdCallbackMap;

    public UnityAdsAdProvider() {
        showAdCallbackMap = new HashMap<>();
        requestAdCallbackMap = new HashMap<>();
    }

    @Override
    public void initialize(Activity activity, AdProviderResponse info) {
        synchronized (this) {
            setInfo(info);
            // Initialization state is read from the Unity SDK rather than a field. Exceptions from
            // initialize are swallowed, and the next call retries.
            if (isInitialized())
                return;
            try {
                UnityAds.initialize(activity, info.getKey(), this);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean isInitialized() {
        return UnityAds.isInitialized();
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // Ready events for placements with no stored request are ignored. The result carries no ad
        // object because showAd works by placement id.
        AdRequestCallback adRequestCallback = requestAdCallbackMap.get(placementId);
        if (adRequestCallback != null)
            adRequestCallback.onSuccess(AdResult.create());
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        AdResultHolder holder = showAdCallbackMap.get(placementId);
        if (holder != null) {
            ShowAdCallback callback = holder.getCallback();
            if (callback != null)
                callback.onAdOpened();
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        AdResultHolder holder = showAdCallbackMap.get(placementId);
        if (holder != null) {
            ShowAdCallback callback = holder.getCallback();
            if (callback != null) {
                // COMPLETED reports a completed close and, only for RewardedVideo zones, a reward
                // with the zone id. SKIPPED reports an uncompleted close, ERROR reports code 301,
                // and any other state reports nothing.
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    callback.onAdClosed(holder.getItem(), true);
                    if(holder.getItem().getZoneType() == ZoneType.RewardedVideo) {
                        callback.onReward(holder.getItem(), holder.getItem().getZoneId());
                    }
                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                    callback.onAdClosed(holder.getItem(), false);
                } else if (finishState == UnityAds.FinishState.ERROR) {
                    callback.onError(301, "show error!");
                }
            }
        }
    }


    /**
     * SDK-level errors are not forwarded to any request or show callback.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }

    @Override
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo providerInfo, AdRequestCallback callback) {
        String placementId = providerInfo.getProviderZoneId();
        // A ready placement succeeds at once, and its callback is not stored.
        if (UnityAds.isReady(placementId)) {
            callback.onSuccess(AdResult.create());
        } else {
            // The callback is stored before the state check, so a later onUnityAdsReady can still
            // call onSuccess, even after a failure has been reported below, for example when the
            // state is WAITING.
            requestAdCallbackMap.put(placementId, callback);
            UnityAds.PlacementState placementState = UnityAds.getPlacementState(placementId);
            Log.d("UnityAdProvider", "PlacementState: " + placementState + " placementid: " + placementId);
            // NOT_AVAILABLE fails with code 102, DISABLED with 101, NO_FILL with 103, and WAITING
            // or any other state with 0. READY succeeds here as well, covering a state that
            // changed after the isReady check.
            switch (placementState) {
                case READY:
                    callback.onSuccess(AdResult.create());
                    break;
                case NOT_AVAILABLE:
                    callback.onFailed(102);
                    TapsellLogger.log("UnityAdProvider", "UnityAds: not available! " + placementId);
                    break;
                case DISABLED:
                    callback.onFailed(101);
                    TapsellLogger.log("UnityAdProvider", "UnityAds: disabled! " + placementId);
                    break;
                case WAITING:
                    callback.onFailed(0);
                    TapsellLogger.log("UnityAdProvider", "UnityAds: waiting! " + placementId);
                    break;
                case NO_FILL:
                    callback.onFailed(103);
                    TapsellLogger.log("UnityAdProvider", "UnityAds: no ad ready! " + placementId);
                    break;
                default:
                    callback.onFailed(0);
                    TapsellLogger.log("UnityAdProvider", "UnityAds: unknown error! " + placementId);
                    break;
            }
        }
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo providerInfo, BannerRequestCallback callback) {
        TapsellLogger.log("UnityAdProvider", "UnityAds: unity ads does not support banner ad");
        // Unity Ads banners are unsupported, so every banner request fails with code 102.
        callback.onError(102);
    }

    @Override
    public void showAd(Activity activity, TapsellPlusAdItem adItem, ShowAdCallback callback) {
        String placementId = adItem.getProviderInfo().getProviderZoneId();
        // Stored before show because onUnityAdsStart and onUnityAdsFinish receive only the
        // placement id.
        showAdCallbackMap.put(placementId,new AdResultHolder(adItem,callback));
        UnityAds.show(activity, placementId);
    }

    @Override
    public void updateInfo(AdProviderResponse info) {
        // A null info is ignored; the SDK state is left untouched.
        synchronized (this) {
            if (info != null)
                setInfo(info);
        }
    }
}
