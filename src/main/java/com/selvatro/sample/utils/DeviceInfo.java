package com.selvatro.sample.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone's model, Android version and id, as uploaded with the device info.
 */
public class DeviceInfo {

    /**
     * Build.MODEL is set by the system, so no Context is needed.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Unlike the Build values, this reads the secure settings through the context's resolver.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
