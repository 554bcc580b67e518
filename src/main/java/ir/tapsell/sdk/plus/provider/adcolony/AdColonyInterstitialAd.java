/*
 * Keeps the AdColonyInterstitial handed back on fill, so the show step can play that same object
 * later.
 */
package ir.tapsell.sdk.plus.provider.adcolony;

import com.adcolony.sdk.AdColonyInterstitial;

import ir.tapsell.sdk.plus.core.AdResult;

/**
 * A filled AdColony ad. AdColony gives no ad id, so the result gets a new one.
 */
public class AdColonyInterstitialAd extends AdResult {
    private final AdColonyInterstitial ad;

    public AdColonyInterstitialAd(AdColonyInterstitial ad) {
        this.ad = ad;
    }

    public AdColonyInterstitial getAd() {
        return ad;
    }
}
