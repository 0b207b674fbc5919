/*
 * Writes error and debug lines to Logcat under one fixed tag, so a single filter catches both.
 */
package com.selvatro.sample.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtils {
    private static final String TAG = "fatecome";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
