/*
 * A dialog that tells of a new app version, laid out from dialog_updata in onCreate. The
 * constructor fixes force and whether the dialog can be cancelled. setVersionInfo and
 * setOnUpdateClickListener must be called before the dialog is first shown: onCreate reads
 * versionInfo once, and both buttons call the listener.
 */
package com.selvatro.sample.ui.home.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.reading.fatecome.R;

/**
 * Tells of a new app version: "update" or "ignore"; a forced update can neither be ignored nor
 * cancelled.
 */
public class UpdataDialog extends Dialog {
    private final boolean force;
    private String versionInfo;
    /**
     * Only invoked from the button handlers and never dismisses the dialog itself, so the listener
     * decides whether it closes.
     */
    private OnUpdateClickListener listener;

    public interface OnUpdateClickListener {
        void onUpdate();

        void onIgnore();
    }

    public UpdataDialog(Context context, boolean force) {
        super(context);
        this.force = force;
        // A forced dialog cannot be closed with Back or an outside touch, so only the update
        // button is left.
        setCancelable(!force);
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata);
        ((TextView) findViewById(R.id.tv_version_info)).setText(versionInfo);
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUpdate();
            }
        });
        View ignore = findViewById(R.id.btn_ignore);
        // GONE instead of INVISIBLE, so a forced dialog leaves no empty slot where ignore would
        // be. The click handler below is still attached but cannot be reached.
        ignore.setVisibility(force ? View.GONE : View.VISIBLE);
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIgnore();
            }
        });
    }
}
