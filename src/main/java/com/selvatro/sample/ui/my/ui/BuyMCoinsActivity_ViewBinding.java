/*
 * Connects the activity's fields to views found under the given source view and sends clicks on
 * five views to onViewClicked. The constructor looks up each view by id, failing if a required
 * view is missing or has the wrong type. It keeps the clickable views so their listeners can be
 * removed later and wraps each click in a DebouncingOnClickListener. unbind reverses this: it
 * nulls every bound field on the target, clears the five listeners and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.reading.fatecome.R;

public class BuyMCoinsActivity_ViewBinding<T extends BuyMCoinsActivity> implements Unbinder {
   /**
    * Set by the constructor and cleared at the end of unbind. A null value here is how unbind
    * detects a repeated call.
    */
   protected T target;

   /**
    * Each clickable view is kept so unbind can remove the listener set on it. recyclerView and
    * balanceTv get no listener and therefore no field.
    */
   private View goBackImgView;
   private View rechargeBtnView;
   private View cashBtnView;
   private View rechargeWeChatView;
   private View rechargeAliPayView;

   @UiThread
   public BuyMCoinsActivity_ViewBinding(final T target, View source) {
      this.target = target;

      View view;
      // The description string names the field and the method, and it appears in the error raised
      // when the id is not found.
      view = Utils.findRequiredView(source, R.id.go_back_img, "field 'goBackImg' and method 'onViewClicked'");
      target.goBackImg = Utils.castView(view, R.id.go_back_img, "field 'goBackImg'", ImageView.class);
      goBackImgView = view;
      // Clicks are forwarded to onViewClicked with the tapped view, after the debouncing wrapper
      // has filtered rapid repeats.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Views with no click handling are looked up and cast in a single step.
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_recyclerview, "field 'recyclerView'", RecyclerView.class);
      target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
      // rechargeBtn gets a listener as well, because its id is listed in the activity's @OnClick
      // ids.
      view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onViewClicked'");
      target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", QMUIAlphaButton.class);
      rechargeBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.cash_btn, "field 'cashBtn' and method 'onViewClicked'");
      target.cashBtn = Utils.castView(view, R.id.cash_btn, "field 'cashBtn'", QMUIAlphaButton.class);
      cashBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_wechat, "field 'rechargeWeChat' and method 'onViewClicked'");
      target.rechargeWeChat = Utils.castView(view, R.id.btn_wechat, "field 'rechargeWeChat'", QMUIAlphaButton.class);
      rechargeWeChatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_alipay, "field 'rechargeAliPay' and method 'onViewClicked'");
      target.rechargeAliPay = Utils.castView(view, R.id.btn_alipay, "field 'rechargeAliPay'", QMUIAlphaButton.class);
      rechargeAliPayView = view;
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
      // A second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields means the activity no longer holds these views after unbinding.
      target.goBackImg = null;
      target.recyclerView = null;
      target.balanceTv = null;
      target.rechargeBtn = null;
      target.cashBtn = null;
      target.rechargeWeChat = null;
      target.rechargeAliPay = null;

      // Listeners are removed before the references are dropped, so the views stop calling into
      // the target.
      goBackImgView.setOnClickListener(null);
      goBackImgView = null;
      rechargeBtnView.setOnClickListener(null);
      rechargeBtnView = null;
      cashBtnView.setOnClickListener(null);
      cashBtnView = null;
      rechargeWeChatView.setOnClickListener(null);
      rechargeWeChatView = null;
      rechargeAliPayView.setOnClickListener(null);
      rechargeAliPayView = null;

      this.target = null;
   }
}
