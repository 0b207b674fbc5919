/*
 * Connects CashWithdrawAtivity's view fields to the inflated layout and routes its events. The
 * back image and the commit button both call onClick through debouncing listeners, and every
 * change to the amount field reaches moneyEdtTextChange from afterTextChanged. The constructor
 * finds each view by id and fails if a required one is missing or has the wrong type. unbind
 * reverses this, clearing the fields and detaching the listeners it kept references to.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.reading.fatecome.R;

public class CashWithdrawAtivity_ViewBinding<T extends CashWithdrawAtivity> implements Unbinder {
  protected T target;

  /**
   * The views that carry listeners are kept here so unbind can still detach them after the
   * activity's fields are cleared.
   */
  private View goBackView;

  private View commitView;

  /**
   * Kept so the same watcher instance can be removed in unbind, since removeTextChangedListener
   * matches by instance.
   */
  private TextWatcher moneyEditTextWatcher;

  private View moneyEditView;

  @UiThread
  public CashWithdrawAtivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_back_img, "field 'goBackImg' and method 'onClick'");
    target.goBackImg = Utils.castView(view, R.id.go_back_img, "field 'goBackImg'", ImageView.class);
    goBackView = view;
    // The debouncing listener ignores a repeat click until handling of the first has been posted
    // back, so a quick double tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.withdrawableTv = Utils.findRequiredViewAsType(source, R.id.withdrawable_cash_tv, "field 'withdrawableTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitButton' and method 'onClick'");
    target.commitButton = Utils.castView(view, R.id.commit_btn, "field 'commitButton'", QMUIAlphaButton.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_money_edit, "field 'moneyEdtv' and method 'moneyEdtTextChange'");
    target.moneyEdtv = Utils.castView(view, R.id.input_money_edit, "field 'moneyEdtv'", EditText.class);
    moneyEditView = view;
    // Only afterTextChanged does work; it hands the Editable to moneyEdtTextChange, which takes it
    // as a CharSequence.
    moneyEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.moneyEdtTextChange(Utils.castParam(editable, "afterTextChanged", 0, "moneyEdtTextChange", 0));
      }
    };
    ((TextView) view).addTextChangedListener(moneyEditTextWatcher);
    target.actualMoneyTv = Utils.findRequiredViewAsType(source, R.id.actual_money_tv, "field 'actualMoneyTv'", TextView.class);
    target.nameEdtv = Utils.findRequiredViewAsType(source, R.id.input_full_name_edit, "field 'nameEdtv'", EditText.class);
    target.accountEdtv = Utils.findRequiredViewAsType(source, R.id.input_alipay_account_edit, "field 'accountEdtv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBackImg = null;
    target.balanceTv = null;
    target.withdrawableTv = null;
    target.tipsTv = null;
    target.commitButton = null;
    target.moneyEdtv = null;
    target.actualMoneyTv = null;
    target.nameEdtv = null;
    target.accountEdtv = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    ((TextView) moneyEditView).removeTextChangedListener(moneyEditTextWatcher);
    moneyEditTextWatcher = null;
    moneyEditView = null;

    this.target = null;
  }
}
