// Stand-in for QMUI's status-bar helper, under the names the code calls (no registry serves QMUI here).
package com.qmuiteam.qmui.a;

import android.app.Activity;
import android.view.View;

public class n {
    /** Colours the status bar. */
    public static void a(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status-bar icons, for a light background. */
    public static boolean c(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
