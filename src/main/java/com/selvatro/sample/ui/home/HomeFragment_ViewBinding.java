/*
 * Binds HomeFragment's list and refresh views and wires the filter button click to onViewClicked;
 * unbind reverses this.
 */
package com.selvatro.sample.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.reading.fatecome.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View filterView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swrLayout = Utils.findRequiredViewAsType(source, R.id.srw_layout, "field 'swrLayout'", SwipeRefreshLayout.class);
    // A missing filter view fails with a message naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    filterView = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvList = null;
    target.swrLayout = null;

    // The click listener is removed so the view no longer holds the fragment.
    filterView.setOnClickListener(null);
    filterView = null;

    this.target = null;
  }
}
