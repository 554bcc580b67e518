/*
 * Static entry point that builds the SDK once and forwards ad calls to a single mediation manager
 * held in process-wide static fields. initialize creates and initializes a BaseManager from the
 * app key, user id and activity, builds the TapsellPlusManager on top of it, and then notifies and
 * clears the waiting initialize listeners. requestAd, setRewardCallback and showAd each call
 * checkInitialized first, so they throw IllegalStateException until initialize has completed.
 */
package ir.tapsell.sdk.plus;

import android.app.Activity;

import ir.tapsell.sdk.plus.base.manager.BaseManager;
import ir.tapsell.sdk.plus.base.helper.TapsellLogger;
import ir.tapsell.sdk.plus.callback.TapsellPlusRequestAdCallback;
import ir.tapsell.sdk.plus.callback.TapsellPlusRewardCallback;
import ir.tapsell.sdk.plus.callback.TapsellPlusShowAdCallback;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.TapsellPlusManager;

import java.util.HashSet;
import java.util.Observer;
import java.util.Set;

public class TapsellPlus implements NoProguard {

    /**
     * Set once by initialize; being non-null is also the guard that turns any later initialize
     * call into a logged no-op.
     */
    private static BaseManager baseManager;
    /**
     * Assigned last in initialize, so isInitialized and checkInitialized only report ready after
     * both managers exist.
     */
    private static TapsellPlusManager tapsellPlusManager;
    private static final String TAG = "TapsellPlus";
    /**
     * Observers are notified only from initialize and then dropped, so one added after
     * initialization is not kept. Being a set, adding the same observer twice keeps one entry.
     */
    private static Set<Observer> observers = new HashSet<>();

    /**
     * An observer offered after initialization is dropped rather than called, so callers such as
     * banner views must also check isInitialized themselves.
     */
    public static void addInitializeListener(Observer observer) {
        if (observer == null || isInitialized())
            return;

        observers.add(observer);
    }

    private static void checkInitialized() {
        if (tapsellPlusManager == null)
            throw new IllegalStateException("Mediator is not initialized. use initialize function before using mediator");
    }

    public static void enableDebug() {
        TapsellLogger.enableDebug();
    }

    public static BaseManager getBaseManager() {
        return baseManager;
    }

    public static TapsellPlusManager getMediationManager() {
        return tapsellPlusManager;
    }

    public static int getVersion() {
        // Before initialize there is no SDK info to read, so a constant fallback is returned
        // instead.
        return baseManager != null ? baseManager.getSdkInfo().getVersion() : 7;
    }

    public static void initialize(String appKey, String userId, Activity activity) {
        if (baseManager != null) {
            // A repeated call keeps the first app key, user id and activity; the new arguments are
            // ignored.
            TapsellLogger.error(TAG, "TapsellPlus is already initialized!");
            return;
        }

        baseManager = new BaseManager();
        baseManager.initialize(appKey, userId, activity);
        // The manager is built only after baseManager.initialize returns, so isInitialized stays
        // false during that call.
        tapsellPlusManager = new TapsellPlusManager(activity, baseManager);
        // Runs last so every listener sees a ready mediation manager; each receives update(null,
        // null).
        notifyObservers();
    }

    public static boolean isInitialized() {
        return tapsellPlusManager != null;
    }

    private static void notifyObservers() {
        for (Observer observer : observers) {
            observer.update(null, null);
        }
        // Clearing makes each registered observer fire at most once.
        observers.clear();
    }

    public static void requestAd(Activity activity, String zoneId, TapsellPlusRequestAdCallback callbacks){
        checkInitialized();
        tapsellPlusManager.requestAd(activity, zoneId, callbacks);
    }

    public static void setRewardCallback(TapsellPlusRewardCallback rewardCallback){
        checkInitialized();
        tapsellPlusManager.setRewardCallback(rewardCallback);
    }

    public static void showAd(Activity activity, TapsellPlusAdItem adItem, TapsellPlusShowAdCallback showAdCallback){
        checkInitialized();
        tapsellPlusManager.showAd(activity, adItem, showAdCallback);
    }
}
