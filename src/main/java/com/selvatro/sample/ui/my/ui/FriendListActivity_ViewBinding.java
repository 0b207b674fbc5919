/*
 * Looks up the top bar, tab switch and pager in FriendListActivity's layout and assigns them to
 * its fields, failing if any required view is missing or has the wrong type; unbind sets them back
 * to null.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

import lib.kingja.switchbutton.SwitchMultiButton;

public class FriendListActivity_ViewBinding<T extends FriendListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FriendListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", SwitchMultiButton.class);
    target.mTabPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mTabPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.btnSwitch = null;
    target.mTabPager = null;

    this.target = null;
  }
}
