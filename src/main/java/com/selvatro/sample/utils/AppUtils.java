package com.selvatro.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Locale;

/**
 * The signed-in user, the request language, and starting screens.
 */
public class AppUtils {

    public static String getUserId(Context context) {
        // Falls back to "" when nothing is stored.
        return PrefsUtils.getValue(context, "SP_USER_ID", "").toString();
    }

    /** Whether the signed-in user is a VIP, as the last profile load stored it. */
    public static boolean isVip(Context context) {
        return (Boolean) PrefsUtils.getValue(context, "SP_USER_VIP", false);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package info cannot be read.
            return 0;
        }
    }

    /**
     * The language code sent with requests, from the device's locale.
     */
    public static String getLanguage() {
        // A lower-case ISO 639 code such as "en" or "zh". It follows the default locale at each
        // call.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Hides the status bar (true) or shows it again (false).
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a non-activity context without NEW_TASK throws at runtime on
        // Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
