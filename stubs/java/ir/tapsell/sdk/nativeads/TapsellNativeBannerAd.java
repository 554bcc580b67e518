// Stand-in for Tapsell SDK: a native banner's content; click and impression are reported to the log (tag TapsellNative). Not the real SDK.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.util.Log;

public class TapsellNativeBannerAd {
    private final String id;

    TapsellNativeBannerAd(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Fixed text here, unlike the SDK, where each served ad carries its own title, description and
     * call-to-action text.
     */
    public String getTitle() {
        return "Stand-in title";
    }

    public String getDescription() {
        return "Stand-in description";
    }

    public String getCallToActionText() {
        return "Install";
    }

    public String getPortraitImageUrl() {
        return "https://example.com/" + id + "/portrait.png";
    }

    public String getLandscapeImageUrl() {
        return "https://example.com/" + id + "/landscape.png";
    }

    public String getIconUrl() {
        return "https://example.com/" + id + "/icon.png";
    }

    public void onClicked(Context context) {
        Log.i("TapsellNative", "click " + id);
    }

    public void onShown(Context context) {
        Log.i("TapsellNative", "impression " + id);
    }
}
