// Stand-in for Tapsell SDK: answer of a native-banner request (ad ids or a failure). Not the real SDK.
package ir.tapsell.sdk;

public interface AdRequestCallback {
    void onResponse(String[] adIds);

    void onFailed(String message);
}
