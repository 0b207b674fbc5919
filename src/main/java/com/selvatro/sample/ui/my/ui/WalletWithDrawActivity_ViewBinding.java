/*
 * Connects WalletWithDrawActivity's annotated fields to the top bar, the withdraw button and the
 * name, account and money inputs, and routes button taps to onViewClicked. Each lookup fails if
 * the id is missing or the view has another type, so the layout must hold all five ids.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

public class WalletWithDrawActivity_ViewBinding<T extends WalletWithDrawActivity> implements Unbinder {
  protected T target;

  private View viewBtnWithdraw;

  @UiThread
  public WalletWithDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", QMUIAlphaButton.class);
    viewBtnWithdraw = view;
    // Taps go through a debouncing listener, which ignores taps that come in before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.btnWithdraw = null;
    target.etMoney = null;
    target.etAccount = null;
    target.etName = null;

    // Removing the listener ends its reference to target, so the activity can be released after
    // unbind.
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;

    this.target = null;
  }
}
