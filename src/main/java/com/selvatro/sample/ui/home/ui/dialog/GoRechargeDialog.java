/*
 * An AlertDialog with a fixed title and message that reports its two buttons to an
 * OnRechargeListener. The constructor sets the texts and buttons at once. The listener is read
 * only when a button is pressed, so setOnRechargeListener must be called before the dialog is
 * shown.
 */
package com.selvatro.sample.ui.home.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.reading.fatecome.R;

/**
 * Tells that the balance does not cover the order and offers to recharge.
 */
public class GoRechargeDialog extends AlertDialog {
    /**
     * Set after construction and read only inside the button handlers.
     */
    private OnRechargeListener listener;

    public interface OnRechargeListener {
        void onRecharge();

        void onCancel();
    }

    public GoRechargeDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.dialog_recharge_title));
        setMessage(context.getString(R.string.dialog_recharge_content));
        // The positive button calls onRecharge. AlertDialog closes itself after a button press, so
        // the listener need not dismiss it.
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_go_recharge), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onRecharge();
            }
        });
        // Only this button calls onCancel; closing the dialog with Back or an outside touch does
        // not reach the listener.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_negative), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
    }

    public void setOnRechargeListener(OnRechargeListener listener) {
        this.listener = listener;
    }
}
