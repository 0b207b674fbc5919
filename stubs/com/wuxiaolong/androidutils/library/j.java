// Stand-in for androidutils' LogUtil (obfuscated name j): writes to android.util.Log.
package com.wuxiaolong.androidutils.library;

import android.util.Log;

public class j {
    public static void b(String msg) {
        Log.d("LogUtil", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
