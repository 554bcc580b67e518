/*
 * App-wide reward listener. TapsellPlusManager calls it after the per-show callback whenever one
 * has been set.
 */
package ir.tapsell.sdk.plus.callback;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;

public interface TapsellPlusRewardCallback extends NoProguard {
    /**
     * Called for every reward, besides the show callback's onReward.
     */
    void onReward(TapsellPlusAdItem adItem, String reward);
}
