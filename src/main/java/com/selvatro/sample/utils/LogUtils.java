package com.selvatro.sample.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class LogUtils {
    private static final String TAG = "fatecome";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
