// Stand-in for QMUI's QMUIDialogAction, under the names the code calls (no registry serves QMUI here).
package com.qmuiteam.qmui.widget.dialog;

public class c_2 {
    /** The action's click listener. */
    public interface a_2 {
        void a(b_2 dialog, int index);
    }
}
