/*
 * Public show listener. A reward arrives together with its item, while a close carries only the
 * completed flag.
 */
package ir.tapsell.sdk.plus.callback;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;

public interface TapsellPlusShowAdCallback extends NoProguard {
    void onAdOpened();

    void onAdClosed(boolean completed);

    void onReward(TapsellPlusAdItem adItem, String reward);

    void onError(int code, String message);
}
