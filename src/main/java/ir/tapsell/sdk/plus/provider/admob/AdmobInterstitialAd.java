/*
 * Holds the loaded InterstitialAd for showing later. The no-argument base constructor gives it a
 * random UUID id.
 */
package ir.tapsell.sdk.plus.provider.admob;

import com.google.android.gms.ads.InterstitialAd;

import ir.tapsell.sdk.plus.core.AdResult;

/**
 * A loaded Admob interstitial. Admob gives no ad id, so the result gets a new one.
 */
public class AdmobInterstitialAd extends AdResult {
    private final InterstitialAd ad;

    public AdmobInterstitialAd(InterstitialAd ad) {
        this.ad = ad;
    }

    public InterstitialAd getAd() {
        return ad;
    }
}
