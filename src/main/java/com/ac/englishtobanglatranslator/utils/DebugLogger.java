/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package com.ac.englishtobanglatranslator.utils;

import android.util.Log;

public class DebugLogger {
    public static final String TAG = "DebugLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
