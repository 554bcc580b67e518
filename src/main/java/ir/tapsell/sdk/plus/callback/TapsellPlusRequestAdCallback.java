/*
 * Public listener for a zone ad request. It receives a ready item to pass later to showAd, or one
 * of three failures.
 */
package ir.tapsell.sdk.plus.callback;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;

public interface TapsellPlusRequestAdCallback extends NoProguard {
    void onAdReady(TapsellPlusAdItem adItem);

    void onError(int code, String message);

    void onNoAdAvailable();

    void onNoNetwork();
}
