// Stand-in for TUIKit's UI helper: a long toast, from any thread.
package com.tencent.qcloud.uikit.common.utils;

import android.widget.Toast;

import com.selvatro.sample.MyAppliaction;
import com.tencent.qcloud.uikit.common.BackgroundTasks;

public class UIUtils {
    public static void toastLongMessage(final String message) {
        BackgroundTasks.getInstance().runOnUiThread(() -> Toast.makeText(MyAppliaction.getInstance(), message, Toast.LENGTH_LONG).show());
    }
}
