// Stand-in for androidutils' LogUtil: writes to android.util.Log.
package com.wuxiaolong.androidutils.library;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("LogUtil", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
