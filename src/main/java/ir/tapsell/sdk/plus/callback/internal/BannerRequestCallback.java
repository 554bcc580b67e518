/*
 * Provider-level banner load result, which keeps no ad and no network apart from errors.
 */
package ir.tapsell.sdk.plus.callback.internal;

import android.view.View;

public interface BannerRequestCallback {
    void onSuccess(View view);

    void onError(int code);

    void onNoAdAvailable();

    void onNoNetwork();
}
