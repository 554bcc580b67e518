/*
 * Gson target for one zone. zoneType is read as the ZoneType enum, and providers keeps the order
 * of the JSON array. Both fields stay null if the JSON omits them.
 */
package ir.tapsell.sdk.plus.response.ad;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.core.ZoneType;

import java.util.List;

/**
 * One zone of the app: its type and the providers to try, in waterfall order.
 */
public class ZoneInfo implements NoProguard {
    @SerializedName("zoneType")
    private ZoneType zoneType;

    @SerializedName("providers")
    private List<ZoneProviderInfo> providers;

    public ZoneType getZoneType() {
        return zoneType;
    }

    public List<ZoneProviderInfo> getProviders() {
        return providers;
    }
}
