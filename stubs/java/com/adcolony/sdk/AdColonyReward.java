// Stand-in for AdColony SDK: a reward granted for a zone. Not the real SDK.
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;
    private final String rewardName;

    AdColonyReward(String zoneId, String rewardName) {
        this.zoneId = zoneId;
        this.rewardName = rewardName;
    }

    public String getZoneID() {
        return zoneId;
    }

    public String getRewardName() {
        return rewardName;
    }
}
