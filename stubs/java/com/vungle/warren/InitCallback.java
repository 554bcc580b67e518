// Stand-in for Vungle SDK: hears the outcome of SDK initialization. Not the real SDK.
package com.vungle.warren;

public interface InitCallback {

    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
