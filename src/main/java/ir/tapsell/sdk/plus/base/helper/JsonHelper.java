/*
 * Keeps one Gson instance, built once, for all JSON parsing.
 */
package ir.tapsell.sdk.plus.base.helper;

import com.google.gson.Gson;

public class JsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
