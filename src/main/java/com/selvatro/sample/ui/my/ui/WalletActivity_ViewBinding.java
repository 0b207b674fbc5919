/*
 * Connects WalletActivity's annotated fields to views in its layout and routes the withdraw
 * button's taps to onViewClicked. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. unbind later nulls those fields and removes the listener.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  private View viewBtnWithdraw;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", QMUIAlphaButton.class);
    viewBtnWithdraw = view;
    // The debouncing listener ignores taps that come in before the previous one has been handled,
    // so a quick double tap does not start two withdrawal screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because the first call sets target to null and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.tvMoney = null;
    target.btnWithdraw = null;
    target.tvRemark = null;

    // Clearing the listener drops its hold on target, so the button no longer keeps the activity
    // reachable.
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;

    this.target = null;
  }
}
