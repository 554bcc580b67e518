/*
 * Runs the whole example as one Robolectric test. It starts a ConfigServer and points
 * ConfigManager at its port, builds ExampleActivity and waits until its four successes are
 * counted. It then drives TapsellPlusUnity through a request, a show, a native request and a
 * banner, and waits for six UnityPlayer messages.
 */
package ir.tapsell.sdk.plus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import configserver.ConfigServer;
import ir.tapsell.sdk.plus.base.manager.ConfigManager;
import ir.tapsell.sdk.plus.unitywrapper.TapsellPlusUnity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Runs the example under Robolectric against the config stand-in serving stubs/config: first the
 * host app's ExampleActivity, then the calls a Unity game's scripts make through TapsellPlusUnity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    /**
     * Unlike SdkTestCase.await, running out of time ends the wait silently, so the test carries on
     * even if done never held.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        ConfigServer server = new ConfigServer(0, new File("stubs/config"));
        System.setProperty(ConfigManager.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        runUntil(() -> ExampleActivity.finished == 4);

        // The Unity engine's part: the engine sets its activity, then the game's scripts call the
        // bridge, whose replies arrive as UnitySendMessage calls.
        UnityPlayer.currentActivity = activity;
        // Runs after the host part in the same process; TapsellPlus's static state from the host
        // part is not reset here.
        TapsellPlusUnity.initialize("example-app", "example-user");
        TapsellPlusUnity.requestAd("rewarded", 1, "TapsellPlusManager", "OnMessage");
        runUntil(() -> UnityPlayer.messages.size() == 1);
        String reply = UnityPlayer.messages.get(0);
        // Takes the ad id from the JSON reply: the text after the first "id":" up to the last
        // double quote, so the id must be the reply's last string value.
        String id = reply.substring(reply.indexOf("\"id\":\"") + 6, reply.lastIndexOf('"'));
        TapsellPlusUnity.showAd(id, 2, "TapsellPlusManager", "OnMessage");
        TapsellPlusUnity.requestNativeAd("native", 3, "TapsellPlusManager", "OnMessage");
        TapsellPlusUnity.requestStandardBannerAd("banner", TapsellPlusUnity.Gravity.BOTTOM, 4, "TapsellPlusManager", "OnMessage");
        // Six in all: the request reply already read, plus the replies to the show, native and
        // banner calls.
        runUntil(() -> UnityPlayer.messages.size() == 6);
        // Stopped at the end, unlike SdkTestCase's shared server.
        server.stop();
    }
}
