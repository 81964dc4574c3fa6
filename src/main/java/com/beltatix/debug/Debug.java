/*
 * Forwards messages to Android's info and error logs only while IS_ENABLED is true; otherwise
 * calls do nothing.
 */
package com.beltatix.debug;

import android.util.Log;

public class Debug {
    private static boolean IS_ENABLED = false;

    public static void log(String tag, String message) {
        if (IS_ENABLED)
            Log.i(tag, message);

    }

    public static void error(String tag, String message) {
        if (IS_ENABLED)
            Log.e(tag, message);
    }
}
