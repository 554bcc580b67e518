// Stand-in for Google Mobile Ads SDK: the reward a rewarded video grants. Not the real SDK.
package com.google.android.gms.ads.reward;

/**
 * Carries no amount, unlike the SDK's reward item, which also gives one.
 */
public class RewardItem {
    private final String type;

    RewardItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
