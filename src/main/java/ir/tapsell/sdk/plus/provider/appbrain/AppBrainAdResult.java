/*
 * Keeps the InterstitialBuilder that did the preloading, so the show step can use that same
 * builder. The inherited id is a fresh random UUID.
 */
package ir.tapsell.sdk.plus.provider.appbrain;

import com.appbrain.InterstitialBuilder;

import ir.tapsell.sdk.plus.core.AdResult;

/**
 * A preloaded AppBrain interstitial. AppBrain gives no ad id, so the result gets a new one.
 */
public class AppBrainAdResult extends AdResult {
    private final InterstitialBuilder interstitialBuilder;

    public AppBrainAdResult(InterstitialBuilder interstitialBuilder) {
        this.interstitialBuilder = interstitialBuilder;
    }

    public InterstitialBuilder getInterstitialBuilder() {
        return interstitialBuilder;
    }
}
