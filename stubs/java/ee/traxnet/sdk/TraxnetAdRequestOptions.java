// Stand-in for Traxnet SDK: request options (kept, not used). Not the real SDK.
package ee.traxnet.sdk;

public class TraxnetAdRequestOptions {
    private int cacheType;

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }
}
