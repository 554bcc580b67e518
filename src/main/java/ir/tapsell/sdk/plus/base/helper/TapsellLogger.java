/*
 * Wraps Android logging behind a process-wide switch. debug goes to Log.d and log goes to Log.i
 * only after enableDebug has run, and nothing turns the switch off again.
 */
package ir.tapsell.sdk.plus.base.helper;

import android.util.Log;

/**
 * debug and log are printed only after enableDebug; error is always printed.
 */
public class TapsellLogger {
    private static boolean debugEnabled = false;

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
