/*
 * Gson-mapped per-zone provider data: the provider's own zone id, the provider name, a timeout and
 * an options map. The typed getters getOptionBoolean and getOptionInt both call getOption with a
 * null default. As a result, a missing map, a missing key or an empty value all return the
 * caller's default before any parsing happens.
 */
package ir.tapsell.sdk.plus.response.ad;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.base.helper.StringHelper;

import java.util.Map;

public class ZoneProviderInfo implements NoProguard {
    @SerializedName("providerZoneId")
    private String providerZoneId;
    @SerializedName("provider")
    private String provider;
    /**
     * Stays 0 when the JSON carries no timeOut field.
     */
    @SerializedName("timeOut")
    private int timeOut;
    /**
     * Has no SerializedName annotation, so Gson maps it by its field name "options".
     */
    private Map<String, String> options;

    /**
     * The default comes back only for a missing map or an empty key. A key absent from an existing
     * map returns null.
     */
    public String getOption(String key, String defaultValue) {
        if (getOptions() == null || StringHelper.isEmpty(key)) {
            return defaultValue;
        } else {
            return getOptions().get(key);
        }
    }

    /**
     * Boolean.parseBoolean turns "true" in any letter case into true and every other non-empty
     * text into false. So "yes" yields false, not defaultValue.
     */
    public boolean getOptionBoolean(String key, boolean defaultValue) {
        String option = getOption(key, null);
        if (StringHelper.isEmpty(option)) {
            return defaultValue;
        } else {
            try {
                return Boolean.parseBoolean(option);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    /**
     * A value such as "12" gives 12. Text that is not a whole number, such as "1.5", fails to
     * parse and gives defaultValue.
     */
    public int getOptionInt(String key, int defaultValue) {
        String option = getOption(key, null);
        if (StringHelper.isEmpty(option)) {
            return defaultValue;
        } else {
            try {
                return Integer.parseInt(option);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderZoneId() {
        return providerZoneId;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderZoneId(String providerZoneId) {
        this.providerZoneId = providerZoneId;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }


}
