/*
 * Base for the Robolectric SDK tests. Before each test it makes sure one ConfigServer serves the
 * config resources and that ConfigManager's server property points at its port, resets
 * TapsellPlus's static managers and observers by reflection, and builds a fresh activity. Tests
 * then call initialize or request, which rely on await to run the main looper until callbacks
 * land, and compare Events lists of short strings.
 */
package ir.tapsell.sdk.plus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import configserver.ConfigServer;
import ir.tapsell.sdk.plus.base.manager.ConfigManager;
import ir.tapsell.sdk.plus.callback.TapsellPlusBannerListener;
import ir.tapsell.sdk.plus.callback.TapsellPlusNativeBannerListener;
import ir.tapsell.sdk.plus.callback.TapsellPlusRequestAdCallback;
import ir.tapsell.sdk.plus.callback.TapsellPlusShowAdCallback;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.data.TapsellPlusNativeBannerAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the config stand-in on 127.0.0.1 with the configs of src/test/resources/config, points the
 * SDK at it and clears TapsellPlus's static state before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * Shared by every test of the run: it is started on the first resetSdk and not stopped here.
     */
    private static ConfigServer server;
    protected Activity activity;

    @Before
    public void resetSdk() throws Exception {
        if (server == null) {
            server = new ConfigServer(0, new File(SdkTestCase.class.getResource("/config").toURI()));
            // Set only together with the server, since later tests reuse both and a system
            // property holds for the whole process.
            System.setProperty(ConfigManager.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        }
        // Nulling both managers makes TapsellPlus uninitialized again, which is why
        // requestBeforeInitializeThrows can expect an exception. A new observers set drops
        // listeners an earlier test added.
        setStatic(TapsellPlus.class, "baseManager", null);
        setStatic(TapsellPlus.class, "tapsellPlusManager", null);
        setStatic(TapsellPlus.class, "observers", new HashSet<>());
        // A new activity per test keeps views set as content in earlier tests out of the next one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes a field whatever its access modifier; the null target works only for static fields.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Initializes TapsellPlus for the app key and waits until its config has reached the observers.
     */
    protected void initialize(String appKey) {
        TapsellPlus.initialize(appKey, "user-1", activity);
        awaitConfig();
    }

    /**
     * Waits until the config that the running initialization asked for has reached the observers.
     */
    protected void awaitConfig() {
        // A one-element array, because the lambda may only capture an effectively final local but
        // has to flip the flag.
        final boolean[] arrived = {false};
        // Relies on the config notification coming after this registration; a notification
        // delivered earlier never sets the flag, and await then fails after 5 seconds.
        TapsellPlus.getBaseManager().getConfigManager().registerObserver((observable, arg) -> arrived[0] = true);
        await(() -> arrived[0]);
    }

    /**
     * Requests an ad for the zone as an app does and waits for the first callback.
     */
    protected Events request(String zoneId) {
        Events events = new Events();
        TapsellPlus.requestAd(activity, zoneId, events);
        // Any first callback ends the wait, ready or error alike, so callers check list.get(0) or
        // the whole list themselves.
        await(() -> !events.list.isEmpty());
        return events;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper with short pauses until done holds; fails after 5 seconds.
     */
    protected void await(BooleanSupplier done) {
        // Idles once before the first check, so callbacks already queued count without any sleep.
        // For example, a condition met after three rounds returns after about 30 ms.
        long deadline = System.currentTimeMillis() + 5000;
        idle();
        while (!done.getAsBoolean()) {
            // The deadline is checked only while done is still false, so a condition met on a late
            // round still passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * Records every callback as a short word, e.g. "ready", "closed true", "reward coins", "error 104".
     */
    public static class Events implements TapsellPlusRequestAdCallback, TapsellPlusShowAdCallback,
            TapsellPlusBannerListener, TapsellPlusNativeBannerListener {
        /**
         * Callbacks in arrival order. Both success callbacks add "ready", so whether item or
         * nativeAd is set tells which one fired.
         */
        public final List<String> list = new ArrayList<>();
        public TapsellPlusAdItem item;
        public TapsellPlusNativeBannerAd nativeAd;

        @Override
        public void onAdReady(TapsellPlusAdItem adItem) {
            item = adItem;
            list.add("ready");
        }

        @Override
        public void onSuccess(TapsellPlusNativeBannerAd ad) {
            nativeAd = ad;
            list.add("ready");
        }

        @Override
        public void onRequestFilled() {
            list.add("filled");
        }

        @Override
        public void onError(int code, String message) {
            // This overload gives e.g. "error 0 " followed by the message, as request callbacks do
            // in these tests. The code-only one below gives "error 102" with no trailing space, as
            // banner and native listeners do.
            list.add("error " + code + " " + message);
        }

        @Override
        public void onError(int code) {
            list.add("error " + code);
        }

        @Override
        public void onNoAdAvailable() {
            list.add("noAd");
        }

        @Override
        public void onNoNetwork() {
            list.add("noNetwork");
        }

        @Override
        public void onAdOpened() {
            list.add("opened");
        }

        @Override
        public void onAdClosed(boolean completed) {
            list.add("closed " + completed);
        }

        @Override
        public void onReward(TapsellPlusAdItem adItem, String reward) {
            list.add("reward " + reward);
        }
    }
}
