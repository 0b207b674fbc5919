/*
 * Reads display metrics to give the screen size and to convert dp to pixels.
 */
package com.selvatro.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
    private final DisplayMetrics metrics;

    private DensityUtils(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    /** The screen size of that activity's display, in pixels. */
    public static DensityUtils getInstance(Activity activity) {
        return new DensityUtils(activity);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
