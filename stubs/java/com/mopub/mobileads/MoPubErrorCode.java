// Stand-in for MoPub SDK: error codes with their numbers. Not the real SDK.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(1),
    VIDEO_PLAYBACK_ERROR(2);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
