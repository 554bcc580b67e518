/*
 * Fetches the app's config over HTTP on a background thread and publishes it on the main thread.
 * fetchConfig starts a thread that calls requestConfig. A parsed response is posted to the main
 * looper, where it first replaces the held config and then goes to every registered Observer. Any
 * failure, including a non-200 answer, is only logged, so the held config and the observers are
 * left untouched.
 */
package ir.tapsell.sdk.plus.base.manager;

import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.plus.base.helper.JsonHelper;
import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.response.ConfigResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches the app's config from the config server. Until the server answers, the config is the
 * empty one; a failed fetch keeps the config there was.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    /**
     * The system property that overrides the config server's base address.
     */
    public static final String SERVER_PROPERTY = "tapsellplus.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    private final String appKey;
    private final String userId;
    private final int sdkVersion;
    /**
     * Bound to the main looper, so config swaps and observer calls run on the main thread
     * whichever thread called fetchConfig.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so an observer may register or unregister from inside its update call without
     * disturbing the loop that is notifying it.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the main thread writes it and any thread may read it through getConfig.
     */
    private volatile ConfigResponse config = new ConfigResponse();

    ConfigManager(String appKey, String userId, int sdkVersion) {
        this.appKey = appKey;
        this.userId = userId;
        this.sdkVersion = sdkVersion;
    }

    public ConfigResponse getConfig() {
        return config;
    }

    /**
     * Observers are told on the main thread, with the new ConfigResponse as the argument.
     */
    public void registerObserver(Observer observer) {
        observers.add(observer);
    }

    public void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Each call starts its own thread. If two fetches are in flight, both post, and the one that
     * finishes last decides the config.
     */
    void fetchConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ConfigResponse response = requestConfig();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The config is replaced before any observer runs, so an observer that
                            // calls getConfig already sees the new value.
                            config = response;
                            for (Observer observer : observers) {
                                observer.update(null, response);
                            }
                        }
                    });
                } catch (Exception e) {
                    TapsellLogger.error(TAG, "could not get config: " + e);
                }
            }
        }).start();
    }

    private ConfigResponse requestConfig() throws Exception {
        // The server value is followed directly by config?appKey=…, so an override must end with a
        // slash.
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Both ids are URL-encoded, and a null userId is sent as an empty value.
        URL url = new URL(server + "config?appKey=" + URLEncoder.encode(appKey, "UTF-8")
                + "&userId=" + URLEncoder.encode(userId == null ? "" : userId, "UTF-8")
                + "&sdkVersion=" + sdkVersion);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("config server answered " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return JsonHelper.getGson().fromJson(reader, ConfigResponse.class);
            }
        } finally {
            // Runs whether the status check throws or parsing returns, so the connection is
            // released in both cases.
            connection.disconnect();
        }
    }
}
