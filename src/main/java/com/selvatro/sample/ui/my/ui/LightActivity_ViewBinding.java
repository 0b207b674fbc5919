/*
 * Connects LightActivity to its layout: the constructor looks up each required view by id and
 * stores it in the activity's bound fields, then routes clicks on the WeChat and Alipay buttons to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing those fields,
 * detaching both click listeners and dropping the target, so it can run only once.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.suke.widget.ToggleButton;

public class LightActivity_ViewBinding<T extends LightActivity> implements Unbinder {
  protected T target;

  private View btnWechatView;

  private View btnAlipayView;

  @UiThread
  public LightActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'group'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'tvTimeOut'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tbStart = Utils.findRequiredViewAsType(source, R.id.tb_start, "field 'tbStart'", ToggleButton.class);
    btnWechatView = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
    // The debouncing listener ignores rapid repeat taps, which limits duplicate order requests
    // from double clicks.
    btnWechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    btnAlipayView = Utils.findRequiredView(source, R.id.btn_alipay, "method 'onViewClicked'");
    btnAlipayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.viewPager = null;
    target.group = null;
    target.rvList = null;
    target.tvTimeOut = null;
    target.tvCount = null;
    target.tbStart = null;

    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
    btnAlipayView.setOnClickListener(null);
    btnAlipayView = null;

    this.target = null;
  }
}
