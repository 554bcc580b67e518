// Stand-in for MoPub SDK: the reward a completed rewarded video grants. Not the real SDK.
package com.mopub.mobileads;

public class MoPubReward {

    private final String label;

    MoPubReward(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
