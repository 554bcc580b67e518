/*
 * Extends the Tapsell Plus native banner with an optional TapsellNativeAd and forwards clicks and
 * impressions to NativeBannerHelper. Both forwards happen only when that native ad is set and the
 * helper is available; otherwise they do nothing.
 */
package ir.tapsell.sdk.plus.provider.tapsell;

import android.app.Activity;

import ir.tapsell.sdk.plus.core.data.TapsellPlusNativeBannerAd;

public class TapsellPlusTapsellNativeBannerAd extends TapsellPlusNativeBannerAd {

    private TapsellNativeAd nativeAd;

    /**
     * nativeAd may be null, as it is for ads built on the native banner manager path.
     */
    public TapsellPlusTapsellNativeBannerAd(String adId, String sdkZoneId, TapsellNativeAd nativeAd) {
        super(adId, sdkZoneId);
        this.nativeAd = nativeAd;
    }

    public TapsellNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void onClicked(Activity activity) {
        if (nativeAd != null && NativeBannerHelper.isAvailable()) {
            NativeBannerHelper.recordClick(nativeAd.getAd(), activity);
        }
    }

    @Override
    public void onShown(Activity activity) {
        if (nativeAd != null && NativeBannerHelper.isAvailable()) {
            NativeBannerHelper.recordImpression(nativeAd.getAd(), activity);
        }
    }
}
