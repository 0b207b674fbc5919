/*
 * Attaches InterestActivity's top bar, close icon and list fields, and routes close and submit
 * clicks through debouncing listeners to onClick. unbind reverses this once and throws if called
 * again.
 */
package com.selvatro.sample.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

/**
 * 兴趣选择
 */

public class InterestActivity_ViewBinding<T extends InterestActivity> implements Unbinder {
    protected T target;

    private View viewIvClose;
    private View viewBtnSubmit;

    @UiThread
    public InterestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        View view;
        // The close icon is both a field and a click target, so it is found once and then cast to
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // The submit button has no field; it is held only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopBar = null;
        target.ivClose = null;
        target.rvList = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;

        this.target = null;
    }
}
