/*
 * Gson target for the ad section of the config, with one map filled from the providers JSON object
 * and one from the zones object. Nothing initializes either map, so each is null until Gson sets
 * it.
 */
package ir.tapsell.sdk.plus.response.ad;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.plus.NoProguard;

import java.util.Map;

/**
 * Provider settings keyed by provider name, and zone settings keyed by the app's zone id.
 */
public class AdConfigResponse implements NoProguard {
    @SerializedName("providers")
    private Map<String, AdProviderResponse> providers;

    @SerializedName("zones")
    private Map<String, ZoneInfo> zones;

    public Map<String, AdProviderResponse> getProviders() {
        return providers;
    }

    public Map<String, ZoneInfo> getZones() {
        return zones;
    }
}
