/*
 * Provider-level native banner result, either a loaded ad or a failure code.
 */
package ir.tapsell.sdk.plus.callback.internal;

import ir.tapsell.sdk.plus.core.data.TapsellPlusNativeBannerAd;

public interface NativeBannerRequestCallback {
    void onSuccess(TapsellPlusNativeBannerAd ad);

    void onError(int code);
}
