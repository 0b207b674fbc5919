/*
 * Builds its content in code: a horizontal LinearLayout with a spinner and a text view;
 * setLoadingType shows or hides the spinner and setMessage fills the text.
 */
package com.selvatro.sample.views.sweet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog that shows work in progress: a spinner (type PROGRESS_TYPE) and a message.
 */
public class LoadingDialog extends Dialog {
    public static final int PROGRESS_TYPE = 5;
    private final ProgressBar progressBar;
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        // 24 dp in pixels: at density 2 this is 48 px, and the message gets half, 24 px, on its
        // left.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        message = new TextView(context);
        message.setPadding(padding / 2, 0, 0, 0);
        content.addView(progressBar);
        content.addView(message);
        setContentView(content);
    }

    public void setLoadingType(int type) {
        // Any other type hides the spinner and leaves only the message.
        progressBar.setVisibility(type == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
