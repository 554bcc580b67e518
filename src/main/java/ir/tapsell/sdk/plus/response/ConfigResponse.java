/*
 * Gson target for the server's config. The adConfig field starts as a new AdConfigResponse, so
 * getAdConfig is non-null on a fresh instance, though that object's maps are still null.
 */
package ir.tapsell.sdk.plus.response;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.response.ad.AdConfigResponse;

/**
 * The app's config as the server sends it. A new instance is the empty config.
 */
public class ConfigResponse implements NoProguard {
    @SerializedName("adConfig")
    private AdConfigResponse adConfig = new AdConfigResponse();

    public AdConfigResponse getAdConfig() {
        return adConfig;
    }
}
