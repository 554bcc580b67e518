/*
 * Public listener for a native banner request. It receives the loaded ad, no ad, no network, or an
 * error code.
 */
package ir.tapsell.sdk.plus.callback;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.core.data.TapsellPlusNativeBannerAd;

public interface TapsellPlusNativeBannerListener extends NoProguard {
    void onSuccess(TapsellPlusNativeBannerAd ad);

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(int code);
}
