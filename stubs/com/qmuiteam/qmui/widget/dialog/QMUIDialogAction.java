// Stand-in for QMUI's QMUIDialogAction (no registry serves QMUI here).
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    /** The action's click listener. */
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
