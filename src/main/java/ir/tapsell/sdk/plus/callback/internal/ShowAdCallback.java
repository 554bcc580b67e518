/*
 * Show events from a provider. Closes and rewards carry the item, so listeners can tell ads apart.
 */
package ir.tapsell.sdk.plus.callback.internal;

import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;

public interface ShowAdCallback {
    void onAdOpened();

    void onAdClosed(TapsellPlusAdItem adItem, boolean completed);

    void onReward(TapsellPlusAdItem adItem, String reward);

    void onError(int code, String message);
}
