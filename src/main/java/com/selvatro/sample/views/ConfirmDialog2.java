package com.selvatro.sample.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import lib.view.event.EventReporter;

/**
 * A question with two answers; the positive one posts 8194, the negative one 131073, each with
 * the dialog's request code, so the screen that asked knows which question was answered.
 */
public class ConfirmDialog2 extends AlertDialog {

    public ConfirmDialog2(Context context, boolean cancelable, String title, String content, String negative,
                          String positive, final int requestCode) {
        super(context);
        setCancelable(cancelable);
        setTitle(title);
        setMessage(content);
        // Only the two buttons post. A cancel by Back or an outside tap, when cancelable, posts
        // nothing.
        setButton(BUTTON_NEGATIVE, negative, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Receivers match on the code, then on requestCode to tell which dialog answered.
                EventReporter.post(131073, requestCode);
            }
        });
        setButton(BUTTON_POSITIVE, positive, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventReporter.post(8194, requestCode);
            }
        });
    }
}
