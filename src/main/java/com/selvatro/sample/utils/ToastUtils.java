/*
 * Shows toasts through the object MyAppliaction.getInstance() returns, so callers need no Context;
 * the resource-id overloads first resolve the string through that same object. The methods differ
 * only in duration: showInfo and showSuccess behave exactly like showShort, while showLong,
 * showWarning and showError all use the long duration.
 */
package com.selvatro.sample.utils;

import android.widget.Toast;

import com.selvatro.sample.MyAppliaction;

/**
 * Toasts from anywhere; errors and warnings stay longer than the rest.
 */
public class ToastUtils {

    private static void toast(CharSequence text, int duration) {
        // Each call builds and shows a new Toast; nothing cancels an earlier one.
        Toast.makeText(MyAppliaction.getInstance(), text, duration).show();
    }

    private static String text(int resId) {
        return MyAppliaction.getInstance().getString(resId);
    }

    public static void showShort(int resId) {
        toast(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        toast(text(resId), Toast.LENGTH_LONG);
    }

    public static void showInfo(int resId) {
        toast(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showSuccess(int resId) {
        toast(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showSuccess(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(int resId) {
        toast(text(resId), Toast.LENGTH_LONG);
    }

    public static void showError(int resId) {
        toast(text(resId), Toast.LENGTH_LONG);
    }

    public static void showError(String text) {
        toast(text, Toast.LENGTH_LONG);
    }
}
