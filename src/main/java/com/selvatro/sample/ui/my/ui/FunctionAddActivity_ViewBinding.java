/*
 * Connects a FunctionAddActivity to the views of its layout. The constructor looks up each view by
 * resource id under source, stores it in the target's field, and sends clicks from six views to
 * the target's one onViewClicked, which gets the clicked View and must tell them apart by it. The
 * clickable views are also kept here so unbind can detach their listeners. The constructor must
 * run on the UI thread before the activity reads any bound field, and unbind may run only once.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

public class FunctionAddActivity_ViewBinding<T extends FunctionAddActivity> implements Unbinder {
  /**
   * Activity being filled in; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can clear their listeners; for rl_unit, btn_submit and
   * tv_image these are the only references held, since the target has no field for them.
   */
  private View viewIvImg0;

  private View viewIvImg1;

  private View viewIvImg2;

  private View viewRlUnit;

  private View viewBtnSubmit;

  private View viewTvImage;

  @UiThread
  public FunctionAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.tvFunctionName = Utils.findRequiredViewAsType(source, R.id.tv_function_name, "field 'tvFunctionName'", TextView.class);
    // Found as a plain View first because the same view gets both a field and a listener; the
    // description names both, so a missing-id error says what needed it.
    view = Utils.findRequiredView(source, R.id.iv_img_0, "field 'ivImg0' and method 'onViewClicked'");
    target.ivImg0 = Utils.castView(view, R.id.iv_img_0, "field 'ivImg0'", ImageView.class);
    viewIvImg0 = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier click has
    // been released on the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1' and method 'onViewClicked'");
    target.ivImg1 = Utils.castView(view, R.id.iv_img_1, "field 'ivImg1'", ImageView.class);
    viewIvImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2' and method 'onViewClicked'");
    target.ivImg2 = Utils.castView(view, R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
    viewIvImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The inputs and tvUnit are only stored, with no listener and no private reference.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // rl_unit has no target field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.rl_unit, "method 'onViewClicked'");
    viewRlUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image, "method 'onViewClicked'");
    viewTvImage = view;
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
    // Fails fast on a double unbind instead of writing fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.tvFunctionName = null;
    target.ivImg0 = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.etPrice = null;
    target.etNumber = null;
    target.tvUnit = null;
    target.etRemark = null;

    // Each anonymous listener captures target, so clearing it before dropping the reference stops
    // the view from holding the activity.
    viewIvImg0.setOnClickListener(null);
    viewIvImg0 = null;
    viewIvImg1.setOnClickListener(null);
    viewIvImg1 = null;
    viewIvImg2.setOnClickListener(null);
    viewIvImg2 = null;
    viewRlUnit.setOnClickListener(null);
    viewRlUnit = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvImage.setOnClickListener(null);
    viewTvImage = null;

    this.target = null;
  }
}
