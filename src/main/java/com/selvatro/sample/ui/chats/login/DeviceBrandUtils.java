/*
 * Tells the device brand from Build.MANUFACTURER, lowercased and matched as a substring, so
 * "HUAWEI" and "Huawei Device Co." both pass isHuawei. formatNow gives the current time as
 * month-day text with a 12-hour clock.
 */
package com.selvatro.sample.ui.chats.login;

import android.annotation.SuppressLint;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceBrandUtils {
    private final static String TAG = DeviceBrandUtils.class.getSimpleName();

    @SuppressLint("SimpleDateFormat")
    private static String formatNow() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd hh:mm:ss");
        return formatter.format(new Date());
    }

    public static boolean isHuawei() {
        // The English locale keeps the lowercasing the same on every device. Under a Turkish
        // locale, for example, "I" would become a dotless i and break the match.
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("huawei");
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("xiaomi");
    }
}
