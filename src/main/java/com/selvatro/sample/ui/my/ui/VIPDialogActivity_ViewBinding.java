/*
 * Connects VIPDialogActivity to its layout: the constructor looks up each required view in source,
 * stores it in the activity's fields, and routes clicks on the close icon and the WeChat and
 * Alipay buttons to onViewClicked through debouncing listeners. unbind reverses this by nulling
 * the fields and removing the listeners, and may run only once.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

public class VIPDialogActivity_ViewBinding<T extends VIPDialogActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners from the same views.
     */
    private View ivCloseView;
    private View btnWechatView;
    private View btnAlipayView;

    @UiThread
    public VIPDialogActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // Debouncing drops rapid repeat taps, so one press does not fire onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.secondTitle = Utils.findRequiredViewAsType(source, R.id.second_title, "field 'secondTitle'", TextView.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'group'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
        btnWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alipay, "method 'onViewClicked'");
        btnAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopBar = null;
        target.ivClose = null;
        target.viewPager = null;
        target.secondTitle = null;
        target.group = null;
        target.rvList = null;
        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btnWechatView.setOnClickListener(null);
        btnWechatView = null;
        btnAlipayView.setOnClickListener(null);
        btnAlipayView = null;
        this.target = null;
    }
}
