// Stand-in for AppBrain SDK: load and show events of an interstitial. Not the real SDK.
package com.appbrain;

public interface InterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(InterstitialError error);

    void onPresented();

    void onClick();

    void onDismissed(boolean b);

    enum InterstitialError {
    }
}
