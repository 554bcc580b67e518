/*
 * Adapts the MoPub SDK to the Tapsell Plus provider contract for interstitial, rewarded video and
 * banner zones, with the zone's provider id used as the MoPub ad unit id. initialize starts the
 * SDK on API 16 and above, and isInitialized asks MoPub directly each time. For interstitials,
 * requestAd loads a fresh MoPubInterstitial and returns it wrapped in a MoPubInterstitialResult.
 * showAd later unwraps that result from the ad item, swaps its listener and shows it. Rewarded
 * video keeps no object of its own: request and show each install a listener for the ad unit and
 * then call the static MoPubRewardedVideos methods.
 */
package ir.tapsell.sdk.plus.provider.mopub;

import android.app.Activity;
import android.os.Build;

import com.mopub.common.MediationSettings;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.DefaultBannerAdListener;
import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import ir.tapsell.sdk.plus.base.AdResultHolder;
import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.plus.core.AdProvider;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.ZoneType;
import ir.tapsell.sdk.plus.provider.mopub.listener.RewardedAdListeners;
import ir.tapsell.sdk.plus.provider.mopub.listener.RewardedAdRequestListener;
import ir.tapsell.sdk.plus.provider.mopub.listener.RewardedAdShowListener;
import ir.tapsell.sdk.plus.response.ad.AdProviderResponse;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

/**
 * Adapter for MoPub. Interstitials travel inside the ad result, while rewarded video goes through
 * the static MoPubRewardedVideos listener, keyed by ad unit id in RewardedAdListeners.
 */
public class MoPubAdProvider extends AdProvider {

    /**
     * Fully qualified names of the MoPub classes this adapter depends on.
     */
    public static final String[] Dependencies = new String[]{
            "com.mopub.common.MoPub",
            "com.mopub.common.SdkConfiguration",
            "com.mopub.mobileads.DefaultBannerAdListener",
            "com.mopub.mobileads.DefaultInterstitialAdListener",
            "com.mopub.mobileads.MoPubInterstitial",
            "com.mopub.mobileads.MoPubRewardedVideos",
            "com.mopub.mobileads.MoPubView",
    };

    @Override
    public void initialize(final Activity activity, AdProviderResponse info) {
        // Info is stored before either early return, so a call on an already initialized SDK or an
        // old device still updates it.
        setInfo(info);
        if (MoPub.isSdkInitialized()) {
            return;
        }
        // Below Jelly Bean the SDK is never started, so isInitialized stays false on those
        // devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        synchronized (this) {
            try {
                // The configuration carries only the response key; the completion listener is
                // empty because isInitialized reads the SDK state directly instead of a flag set
                // here.
                MoPub.initializeSdk(activity, new SdkConfiguration.Builder(info.getKey()).build(), new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return MoPub.isSdkInitialized();
    }

    @Override
    public void requestAd(final Activity activity, ZoneType zoneType, final ZoneProviderInfo info,
                          final AdRequestCallback callback) {
        final String mopubAdUnitId = info.getProviderZoneId();
        // Every zone type other than Interstitial falls to the rewarded branch.
        if (zoneType == ZoneType.Interstitial) {//interstitial ad request
            // A new interstitial is built per request; its load listener turns a failure into
            // MoPub's integer error code and a load into a result that carries the interstitial on
            // to showAd.
            final MoPubInterstitial interstitial = new MoPubInterstitial(activity, mopubAdUnitId);
            interstitial.setInterstitialAdListener(new DefaultInterstitialAdListener() {
                @Override
                public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode errorCode) {
                    callback.onFailed(errorCode.getIntCode());
                }

                @Override
                public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                    callback.onSuccess(new MoPubInterstitialResult(moPubInterstitial));
                }
            });
            interstitial.load();
        } else { //rewarded ad
            // The listener is set for this ad unit alone, so a later rewarded request or show
            // of another unit leaves it in place.
            RewardedAdListeners.set(mopubAdUnitId, new RewardedAdRequestListener(callback));
            // An empty MediationSettings array passes no per-network settings.
            MoPubRewardedVideos.loadRewardedVideo(mopubAdUnitId, new MediationSettings[0]);
        }
    }

    @Override
    public void requestBannerAd(final Activity activity, ZoneType zoneType, ZoneProviderInfo info,
                                final BannerRequestCallback callback) {
        final String mopubAdUnitId = info.getProviderZoneId();
        // The view reaches the callback only once loaded; a failure reports code 0 and logs
        // MoPub's error code after the callback.
        MoPubView adView = new MoPubView(activity);
        adView.setBannerAdListener(new DefaultBannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                TapsellLogger.log("MoPubAdProvider", "MoPub: banner loaded successfully! ");
                callback.onSuccess(banner);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                callback.onError(0);
                TapsellLogger.log("MoPubAdProvider", "MoPub: error loading banner! " + errorCode.toString());
            }
        });
        // The ad unit id and listener are both in place before loadAd, so the load uses this unit
        // and reports through the listener above.
        adView.setAdUnitId(mopubAdUnitId);
        adView.loadAd();
    }

    @Override
    public void showAd(final Activity activity, final TapsellPlusAdItem ad, final ShowAdCallback callback) {
        ZoneType zoneType = ad.getZoneType();
        String mopubAdUnitId = ad.getProviderInfo().getProviderZoneId();
        if (zoneType == ZoneType.Interstitial) {
            // Needs the MoPubInterstitialResult from requestAd, or the cast throws. The show
            // listener replaces the load-time one so shown and dismissed reach the callback.
            MoPubInterstitial interstitial = ((MoPubInterstitialResult) ad.getResult()).getInterstitial();
            // When the interstitial is not ready the caller gets code 300 and the load-time
            // listener is left as it was.
            if (interstitial.isReady()) {
                interstitial.setInterstitialAdListener(new DefaultInterstitialAdListener() {
                    @Override
                    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                        callback.onAdOpened();
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                        // Dismissal always reports the close with the flag set to true.
                        callback.onAdClosed(ad, true);
                    }
                });
                interstitial.show();
            } else {
                callback.onError(300, "Mopub ad not ready!");
            }
        } else if (zoneType == ZoneType.RewardedVideo) {
            // The show listener replaces the request listener for this ad unit before display, so
            // show-time events reach the ad item and show callback held in the AdResultHolder; a
            // missing video gets code 300.
            if (MoPubRewardedVideos.hasRewardedVideo(mopubAdUnitId)) {
                RewardedAdListeners.set(mopubAdUnitId, new RewardedAdShowListener(new AdResultHolder(ad, callback)));
                MoPubRewardedVideos.showRewardedVideo(mopubAdUnitId);
            } else {
                callback.onError(300, "MoPub rewarded video not ready!");
            }
        }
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
}
