// Stand-in for Tapsell SDK: request options (kept, not used). Not the real SDK.
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    private int cacheType;

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }
}
