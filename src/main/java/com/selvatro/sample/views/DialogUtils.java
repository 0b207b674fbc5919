package com.selvatro.sample.views;

import android.app.DialogFragment;
import android.app.FragmentManager;

/**
 * Shows dialog fragments.
 */
public class DialogUtils {

    /**
     * Shows the dialog unless it is already shown.
     */
    public static void show(DialogFragment dialog, FragmentManager manager, String tag) {
        // Showing a fragment that is already added fails, so a repeated tap is ignored.
        if (!dialog.isAdded()) {
            dialog.show(manager, tag);
        }
    }
}
