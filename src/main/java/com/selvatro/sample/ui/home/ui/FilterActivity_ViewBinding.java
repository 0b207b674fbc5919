/*
 * Connects FilterActivity to its layout. The constructor stores ten views in the activity's fields
 * and routes clicks from five views to the activity's onClick(View); unbind undoes both. Four
 * views serve as both fields and click sources, so each is looked up once, cast to its field type
 * and then given a listener. The submit button is only a click source. unbind must follow the
 * constructor and may run once; a second call throws.
 */
package com.selvatro.sample.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  /**
   * Cleared by unbind, which checks it to refuse a second call.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove their listeners. Each is the same view as
   * the matching activity field, except btnSubmitView.
   */
  private View ivCloseView;

  private View tvSexAllView;

  private View tvSexGirlView;

  private View tvSexBoyView;

  private View btnSubmitView;

  @UiThread
  public FilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    // castView checks the view already found against ImageView and throws if it has another class,
    // so the tree is not searched again.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops rapid repeat taps and forwards the view, and onClick picks its
    // branch from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.seekDistance = Utils.findRequiredViewAsType(source, R.id.seek_distance, "field 'seekDistance'", RangeSeekBar.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.seekAge = Utils.findRequiredViewAsType(source, R.id.seek_age, "field 'seekAge'", RangeSeekBar.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sex_all, "field 'tvSexAll' and method 'onClick'");
    target.tvSexAll = Utils.castView(view, R.id.tv_sex_all, "field 'tvSexAll'", TextView.class);
    tvSexAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_girl, "field 'tvSexGirl' and method 'onClick'");
    target.tvSexGirl = Utils.castView(view, R.id.tv_sex_girl, "field 'tvSexGirl'", TextView.class);
    tvSexGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_boy, "field 'tvSexBoy' and method 'onClick'");
    target.tvSexBoy = Utils.castView(view, R.id.tv_sex_boy, "field 'tvSexBoy'", TextView.class);
    tvSexBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_interes, "field 'mFlowLayout'", TagFlowLayout.class);
    // Submit has no field in the activity, so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTopBar = null;
    target.ivClose = null;
    target.seekDistance = null;
    target.tvDistance = null;
    target.seekAge = null;
    target.tvAge = null;
    target.tvSexAll = null;
    target.tvSexGirl = null;
    target.tvSexBoy = null;
    target.mFlowLayout = null;

    // Each listener captures target, so it is detached before the reference is dropped and the
    // activity can then be released.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSexAllView.setOnClickListener(null);
    tvSexAllView = null;
    tvSexGirlView.setOnClickListener(null);
    tvSexGirlView = null;
    tvSexBoyView.setOnClickListener(null);
    tvSexBoyView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
