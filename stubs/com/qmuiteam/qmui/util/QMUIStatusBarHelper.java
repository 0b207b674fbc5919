// Stand-in for QMUI's QMUIStatusBarHelper (no registry serves QMUI here).
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.view.View;

public class QMUIStatusBarHelper {
    /** Colours the status bar. */
    public static void translucent(Activity activity, int color) {
        // This stub only colours the bar, whereas QMUI's translucent also lets the content run
        // under the status bar.
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status-bar icons, for a light background. */
    public static boolean setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
