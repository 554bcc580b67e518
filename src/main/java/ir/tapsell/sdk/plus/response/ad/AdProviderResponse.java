/*
 * Gson-mapped provider settings: a key, which VungleAdProvider passes to Vungle.init, and a map of
 * string options. Options are read through lookups with a caller default, and getOptionInt builds
 * on getOption.
 */
package ir.tapsell.sdk.plus.response.ad;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.base.helper.StringHelper;

import java.util.Map;

public class AdProviderResponse implements NoProguard {
    @SerializedName("key")
    private String key;

    @SerializedName("defaultOptions")
    private Map<String, String> defaultOptions;

    public Map<String, String> getDefaultOptions() {
        return defaultOptions;
    }

    public String getKey() {
        return key;
    }

    /**
     * The default is returned only when the map is absent or the key is empty. A key missing from
     * an existing map yields null, not defaultValue.
     */
    public String getOption(String key, String defaultValue) {
        if (getDefaultOptions() == null || StringHelper.isEmpty(key)) {
            return defaultValue;
        } else {
            return getDefaultOptions().get(key);
        }
    }

    /**
     * Calling getOption with a null default makes a missing map, a missing key and an empty value
     * all end in defaultValue. For example "15" gives 15, while "abc" fails to parse and also
     * gives defaultValue.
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

    public void setKey(String key) {
        this.key = key;
    }

    public void setDefaultOptions(Map<String, String> defaultOptions) {
        this.defaultOptions = defaultOptions;
    }

}
