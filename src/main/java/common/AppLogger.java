/*
 * Thin wrappers over android.util.Log that pass the caller's tag through unchanged.
 */
package common;

import android.util.Log;

public class AppLogger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
