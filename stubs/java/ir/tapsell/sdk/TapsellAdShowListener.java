// Stand-in for Tapsell SDK: listener of one show. Not the real SDK.
package ir.tapsell.sdk;

public interface TapsellAdShowListener {
    void onOpened(TapsellAd ad);

    void onClosed(TapsellAd ad);
}
