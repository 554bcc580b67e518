/*
 * Public listener for banner requests, reporting a fill, no ad, no network or an error code.
 */
package ir.tapsell.sdk.plus.callback;

import ir.tapsell.sdk.plus.NoProguard;

public interface TapsellPlusBannerListener extends NoProguard {
    void onRequestFilled();

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(int code);
}
