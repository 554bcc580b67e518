/*
 * On initialize, builds the config manager from the app key, the user id and the SdkInfo version,
 * then starts its fetch at once. getConfigManager returns null until initialize has run.
 */
package ir.tapsell.sdk.plus.base.manager;

import android.app.Activity;

/**
 * Holds what the SDK knows of itself and the app's config.
 */
public class BaseManager {
    private final SdkInfo sdkInfo = new SdkInfo();
    private ConfigManager configManager;

    /**
     * Creates the config manager and starts fetching the app's config.
     */
    public void initialize(String appKey, String userId, Activity activity) {
        configManager = new ConfigManager(appKey, userId, sdkInfo.getVersion());
        configManager.fetchConfig();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public static class SdkInfo {

        public int getVersion() {
            return 7;
        }
    }
}
