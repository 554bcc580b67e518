// Stand-in for AdColony SDK: the global reward listener. Not the real SDK.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
