// Stand-in for Vungle SDK: hears the outcome of a placement load. Not the real SDK.
package com.vungle.warren;

public interface LoadAdCallback {

    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
