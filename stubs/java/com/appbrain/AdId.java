// Stand-in for AppBrain SDK: an ad id. Not the real SDK.
package com.appbrain;

public class AdId {
    private final String id;

    private AdId(String id) {
        this.id = id;
    }

    public static AdId custom(String id) {
        return new AdId(id);
    }
}
