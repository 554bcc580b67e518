/*
 * Holds the loaded MoPubInterstitial for its show step. It has no network id, so the base class
 * gives it a random UUID.
 */
package ir.tapsell.sdk.plus.provider.mopub;

import com.mopub.mobileads.MoPubInterstitial;

import ir.tapsell.sdk.plus.core.AdResult;

/**
 * A loaded MoPub interstitial, kept in the result so showAd can show it.
 */
public class MoPubInterstitialResult extends AdResult {

    private final MoPubInterstitial interstitial;

    public MoPubInterstitialResult(MoPubInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    public MoPubInterstitial getInterstitial() {
        return interstitial;
    }
}
