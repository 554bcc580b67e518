/*
 * Provider-level load result, either a loaded AdResult or a failure code.
 */
package ir.tapsell.sdk.plus.callback.internal;

import ir.tapsell.sdk.plus.core.AdResult;

public interface AdRequestCallback {
    void onSuccess(AdResult result);

    void onFailed(int code);
}
