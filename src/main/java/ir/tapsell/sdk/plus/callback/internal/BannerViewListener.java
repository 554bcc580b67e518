/*
 * Internal banner outcome, which hands the filled view on to whoever places it.
 */
package ir.tapsell.sdk.plus.callback.internal;

import android.view.View;

public interface BannerViewListener {
    void onRequestFilled(View view);

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(int code);
}
