/*
 * Writes debug, info, warning and error messages to the Android log under one shared tag, applying
 * format arguments only when some are given.
 */
package ch.nth.android.fcm.util;

import android.util.Log;

/**
 * The library's log, under one tag; messages are {@link String#format} patterns.
 */
public final class FcmLog {

    private static final String TAG = "FcmLib";

    private FcmLog() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        // Without arguments the message is logged as is, so a message containing '%' does not fail
        // in String.format.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
