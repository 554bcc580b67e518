/*
 * Routes ad requests and shows to per-network AdProvider instances. The constructor registers one
 * instance for each network whose required classes can be loaded, initializes those listed in the
 * current ad config, and repeats that initialization whenever the config manager notifies. Each
 * request or show method looks up the provider named in the zone info, initializes it lazily if
 * needed, refreshes it with its config entry, and then runs the real call on the main thread. The
 * class is itself an AdProvider that always reports initialized and ignores initialize and
 * updateInfo.
 */
package ir.tapsell.sdk.plus.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.plus.base.manager.ConfigManager;
import ir.tapsell.sdk.plus.base.helper.StringHelper;
import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.plus.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.plus.provider.adcolony.AdColonyAdProvider;
import ir.tapsell.sdk.plus.provider.admob.AdmobAdProvider;
import ir.tapsell.sdk.plus.provider.appbrain.AppBrainAdProvider;
import ir.tapsell.sdk.plus.provider.chartboost.ChartboostAdProvider;
import ir.tapsell.sdk.plus.provider.mopub.MoPubAdProvider;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellAdProvider;
import ir.tapsell.sdk.plus.provider.traxnet.TraxnetAdProvider;
import ir.tapsell.sdk.plus.provider.unity.UnityAdsAdProvider;
import ir.tapsell.sdk.plus.provider.vungle.VungleAdProvider;
import ir.tapsell.sdk.plus.response.ad.AdConfigResponse;
import ir.tapsell.sdk.plus.response.ad.AdProviderResponse;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AdProviderManager extends AdProvider {
    private ConfigManager configManager;
    /**
     * Held weakly so the manager does not keep an activity alive; each request or show replaces
     * it, so config updates initialize providers against the most recent caller's activity.
     */
    private WeakReference<Activity> lastActivity;
    private Handler handler;
    /**
     * Keys are the provider names used both in ZoneProviderInfo and in the config's provider map;
     * a lookup only succeeds when the two spellings match exactly.
     */
    private Map<String, AdProvider> providerMap = new HashMap<>();

    AdProviderManager(Activity activity, ConfigManager configManager) {
        this.configManager = configManager;
        this.handler = new Handler(Looper.getMainLooper());
        lastActivity = new WeakReference<Activity>(activity);

        // Providers must be in the map before initializeAdProviders runs, because it only
        // initializes instances already registered.
        addDefaultProviders();
        initializeAdProviders(lastActivity.get());
        addConfigObserver();
    }

    private void addConfigObserver() {
        configManager.registerObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // If the activity has been garbage collected, the config update is skipped and
                // providers stay uninitialized until the next request initializes them lazily.
                if (lastActivity != null && lastActivity.get() != null) {
                    initializeAdProviders(lastActivity.get());
                }
            }
        });
    }

    private void addDefaultProviders(){
        addIfDependencyExists("Tapsell", TapsellAdProvider.Dependencies, TapsellAdProvider.class);
        addIfDependencyExists("Traxnet", TraxnetAdProvider.Dependencies, TraxnetAdProvider.class);
        addIfDependencyExists("AdMob", AdmobAdProvider.Dependencies, AdmobAdProvider.class);
        addIfDependencyExists("Unity", UnityAdsAdProvider.Dependencies, UnityAdsAdProvider.class);
        addIfDependencyExists("Vungle", VungleAdProvider.Dependencies, VungleAdProvider.class);
        addIfDependencyExists("Chartboost", ChartboostAdProvider.Dependencies, ChartboostAdProvider.class);
        addIfDependencyExists("MoPub", MoPubAdProvider.Dependencies, MoPubAdProvider.class);
        addIfDependencyExists("AppBrain", AppBrainAdProvider.Dependencies, AppBrainAdProvider.class);
        addIfDependencyExists("AdColony", AdColonyAdProvider.Dependencies, AdColonyAdProvider.class);
    }

    /**
     * Returns null when no instance is registered under the name, when the config has no entry for
     * it, or when its initialize throws. An already initialized provider is returned without
     * consulting the config. An instance that is still not initialized after initialize returns
     * normally is returned as is, which is why callers check isInitialized again.
     */
    private AdProvider getInitializedProvider(String provider, Activity activity){
        AdProvider adProvider = providerMap.get(provider);
        if(adProvider != null && !adProvider.isInitialized()){
            AdProviderResponse providerInfo = getProviderInfo(provider);
            if(providerInfo == null){
                TapsellLogger.debug("AdProviderManager", "Provider not found: " + provider);
                return null;
            }
            try {
                adProvider.initialize(activity, providerInfo);
            } catch (Exception e) {
                e.printStackTrace();
                TapsellLogger.debug("AdProviderManager", "Provider initialization failed" + provider);
                return null;
            }
        }

        return adProvider;
    }

    private AdProviderResponse getProviderInfo(String provider) {
        AdConfigResponse adConfigResponse = configManager.getConfig().getAdConfig();
        // Only the providers map is null-checked here; the config and ad config objects are read
        // directly.
        if (adConfigResponse.getProviders() == null)
            return null;

        return adConfigResponse.getProviders().get(provider);
    }

    private void initializeAdProviders(Activity activity) {
        Map<String, AdProviderResponse> providers = configManager.getConfig().getAdConfig().getProviders();
        // An empty or missing provider map means nothing is initialized now; requests will try
        // again lazily.
        if (providers == null || providers.isEmpty())
            return;
        for (Map.Entry<String, AdProviderResponse> item : providers.entrySet()) {
            // The result is discarded; failures are logged per provider and never stop the loop
            // over the remaining entries.
            getInitializedProvider(item.getKey(), activity);
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously inside the caller's frame; from any
        // other thread it is posted and runs later.
        if (!Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void addAdProvider(String name, AdProvider provider) {
        // A null provider or empty name is ignored; reusing a name replaces the earlier instance.
        if (provider == null || StringHelper.isEmpty(name)) {
            return;
        }
        providerMap.put(name, provider);
        TapsellLogger.debug("AdProviderManager", "Added ad provider: " + name);
    }

    public void addIfDependencyExists(String providerName, String[] dependencies, Class<? extends AdProvider> providerClass) {
        // A null dependency list is treated as empty, so the provider is added without any class
        // check.
        if (dependencies == null){
            dependencies = new String[]{};
        }

        boolean allDependenciesExists = true;
        // Every class is checked instead of stopping at the first miss, so with two of three
        // classes missing there are two per-class errors followed by one summary error.
        for (String providerClassName: dependencies) {
            try {
                Class.forName(providerClassName);
            } catch (ClassNotFoundException e) {
                allDependenciesExists = false;
                TapsellLogger.error("AdProviderManager", "Provider class not found. provider: " + providerName + " class: " + providerClassName);
            }
        }
        if(!allDependenciesExists){
            TapsellLogger.error("AdProviderManager", "Provider Dependencies not found: " + providerName);
            return;
        }

        try {
            // newInstance needs an accessible no-argument constructor; any failure here logs and
            // leaves the provider unregistered.
            AdProvider providerInstance = providerClass.newInstance();
            addAdProvider(providerName, providerInstance);
        } catch (InstantiationException e) {
            e.printStackTrace();
            TapsellLogger.error("AdProviderManager", "Could not add Provider: " + providerName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            TapsellLogger.error("AdProviderManager", "Could not add Provider: " + providerName);
        } catch (Exception e){
            e.printStackTrace();
            TapsellLogger.error("AdProviderManager", "Could not add Provider Unknown exception : " + providerName);
        }
    }

    /**
     * Does nothing, since this manager is configured through its constructor instead of through
     * provider config.
     */
    @Override
    public void initialize(Activity activity, AdProviderResponse adInfoResponse) { }

    @Override
    public boolean isInitialized() {
        // Always true so the manager itself can be used like any initialized provider.
        return true;
    }

    @Override
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, AdRequestCallback callback) {
        // Remembered so a later config update initializes providers with this activity.
        lastActivity = new WeakReference<Activity>(activity);
        String provider = zoneInfo.getProvider();
        AdProvider adProvider = getInitializedProvider(provider, activity);
        // Read after lazy initialization so the provider receives its current config entry through
        // updateInfo.
        AdProviderResponse adInfoMediationResponse = getProviderInfo(provider);

        if (adProvider == null || !adProvider.isInitialized()) {
            // Example: a zone naming a network whose classes are absent was never registered, so
            // the lookup returns null and the callback fails synchronously on the caller's thread
            // without reaching the main thread.
            callback.onFailed(104);
            return;
        }
        // updateInfo runs on the caller's thread before the request itself is handed to the main
        // thread.
        adProvider.updateInfo(adInfoMediationResponse);

        // The anonymous runnable reads the parameters and adProvider directly, which works because
        // none of them is reassigned after this point.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adProvider.requestAd(activity, zoneType, zoneInfo, callback);
            }
        });
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, BannerRequestCallback callback) {
        lastActivity = new WeakReference<Activity>(activity);
        String provider = zoneInfo.getProvider();
        AdProvider adProvider = getInitializedProvider(provider, activity);
        AdProviderResponse adInfoMediationResponse = getProviderInfo(provider);

        if (adProvider == null || !adProvider.isInitialized()) {
            callback.onError(104);
            return;
        }
        adProvider.updateInfo(adInfoMediationResponse);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adProvider.requestBannerAd(activity, zoneType, zoneInfo, callback);
            }
        });
    }

    @Override
    public void requestNativeBannerAd(Activity activity, ZoneProviderInfo zoneInfo, NativeBannerRequestCallback callback) {
        lastActivity = new WeakReference<Activity>(activity);
        String provider = zoneInfo.getProvider();
        AdProvider adProvider = getInitializedProvider(provider, activity);
        AdProviderResponse adInfoMediationResponse = getProviderInfo(provider);

        if (adProvider == null || !adProvider.isInitialized()) {
            callback.onError(104);
            return;
        }
        adProvider.updateInfo(adInfoMediationResponse);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adProvider.requestNativeBannerAd(activity, zoneInfo, callback);
            }
        });
    }

    @Override
    public void showAd(Activity activity, TapsellPlusAdItem tapsellPlusAdItem, ShowAdCallback callback) {
        lastActivity = new WeakReference<Activity>(activity);
        // The provider name comes from the item's own provider info, so the item is shown by the
        // network that loaded it.
        String provider = tapsellPlusAdItem.getProviderInfo().getProvider();
        AdProvider adProvider = getInitializedProvider(provider, activity);
        AdProviderResponse adInfoMediationResponse = getProviderInfo(provider);

        if (adProvider == null || !adProvider.isInitialized()) {
            callback.onError(300, "provider not initialized!!");
            return;
        }
        adProvider.updateInfo(adInfoMediationResponse);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The item is marked displayed on the main thread just before the provider is
                // called, so isDisplayed is true even if the provider then fails to show it.
                tapsellPlusAdItem.setDisplayed();
                adProvider.showAd(activity, tapsellPlusAdItem, callback);
            }
        });
    }

    @Override
    public void updateInfo(AdProviderResponse adConfigResponse) {

    }
}
