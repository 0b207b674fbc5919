/*
 * Wires a WriteInfoNewActivity's views into its fields: the constructor looks up each view by id
 * in the source view, casts it to the field's type and, for clickable ones, sets one shared
 * debouncing listener that forwards to the target's onViewClicked. Every view given that listener
 * is kept in clickViews, so unbind can null all 25 fields, drop the target and detach the
 * listeners in one pass. Binding runs on the UI thread after the layout exists; a missing or
 * wrongly typed view fails in the constructor with the quoted description.
 */
package com.selvatro.sample.ui.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.reading.fatecome.R;
import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the views of a WriteInfoNewActivity into its fields and routes the clicks of the 17 views
 * its @OnClick lists to onViewClicked. One instance serves one target, and unbind may be called only
 * once.
 */
public class WriteInfoNewActivity_ViewBinding<T extends WriteInfoNewActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * Every view that got onViewClicked, 17 after the constructor, so unbind can detach exactly
   * those.
   */
  private final List<View> clickViews = new ArrayList<>();

  /**
   * One listener for all clickable views; the debouncing base class drops further clicks until the
   * main thread re-enables it, so a quick double tap does not run onViewClicked twice.
   */
  private final DebouncingOnClickListener onViewClicked;

  @UiThread
  public WriteInfoNewActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // Created before any call to clickable, so each view gets the same non-null instance.
    onViewClicked = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 17 views share this call, so the target must tell them apart by the view passed in.
        target.onViewClicked(v);
      }
    };

    View view;
    // The quoted strings only feed the error message when a view is missing or of another type.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.writeInfo_nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Views that are both fields and click targets are found once, cast to the field type, then
    // registered via clickable; the local view is reused for each.
    view = Utils.findRequiredView(source, R.id.rl_select_0, "field 'rlSelect0' and method 'onViewClicked'");
    target.rlSelect0 = Utils.castView(view, R.id.rl_select_0, "field 'rlSelect0'", RelativeLayout.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.rl_select_img_0, "field 'rlSelectImg0' and method 'onViewClicked'");
    target.rlSelectImg0 = Utils.castView(view, R.id.rl_select_img_0, "field 'rlSelectImg0'", RelativeLayout.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.iv_select_0, "field 'ivSelect0' and method 'onViewClicked'");
    target.ivSelect0 = Utils.castView(view, R.id.iv_select_0, "field 'ivSelect0'", SynthesizedImageView.class);
    clickable(view);
    // Field-only views skip clickable and get no listener here.
    target.ivSelect0Y = Utils.findRequiredViewAsType(source, R.id.iv_select_0_y, "field 'ivSelect0Y'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_0_rep, "field 'tvSelect0Rep' and method 'onViewClicked'");
    target.tvSelect0Rep = Utils.castView(view, R.id.tv_select_0_rep, "field 'tvSelect0Rep'", TextView.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.rl_select_1, "field 'rlSelect1' and method 'onViewClicked'");
    target.rlSelect1 = Utils.castView(view, R.id.rl_select_1, "field 'rlSelect1'", RelativeLayout.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.rl_select_img_1, "field 'rlSelectImg1' and method 'onViewClicked'");
    target.rlSelectImg1 = Utils.castView(view, R.id.rl_select_img_1, "field 'rlSelectImg1'", RelativeLayout.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.iv_select_1, "field 'ivSelect1' and method 'onViewClicked'");
    target.ivSelect1 = Utils.castView(view, R.id.iv_select_1, "field 'ivSelect1'", SynthesizedImageView.class);
    clickable(view);
    target.ivSelect1Y = Utils.findRequiredViewAsType(source, R.id.iv_select_1_y, "field 'ivSelect1Y'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_1_rep, "field 'tvSelect1Rep' and method 'onViewClicked'");
    target.tvSelect1Rep = Utils.castView(view, R.id.tv_select_1_rep, "field 'tvSelect1Rep'", TextView.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.rl_select_2, "field 'rlSelect2' and method 'onViewClicked'");
    target.rlSelect2 = Utils.castView(view, R.id.rl_select_2, "field 'rlSelect2'", RelativeLayout.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.rl_select_img_2, "field 'rlSelectImg2' and method 'onViewClicked'");
    target.rlSelectImg2 = Utils.castView(view, R.id.rl_select_img_2, "field 'rlSelectImg2'", RelativeLayout.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.iv_select_2, "field 'ivSelect2' and method 'onViewClicked'");
    target.ivSelect2 = Utils.castView(view, R.id.iv_select_2, "field 'ivSelect2'", SynthesizedImageView.class);
    clickable(view);
    target.ivSelect2Y = Utils.findRequiredViewAsType(source, R.id.iv_select_2_y, "field 'ivSelect2Y'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_2_rep, "field 'tvSelect2Rep' and method 'onViewClicked'");
    target.tvSelect2Rep = Utils.castView(view, R.id.tv_select_2_rep, "field 'tvSelect2Rep'", TextView.class);
    clickable(view);
    target.llPhotoMore = Utils.findRequiredViewAsType(source, R.id.ll_photo_more, "field 'llPhotoMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_photo_no, "field 'llPhotoNo' and method 'onViewClicked'");
    target.llPhotoNo = Utils.castView(view, R.id.ll_photo_no, "field 'llPhotoNo'", LinearLayout.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.iv_select_0_x, "field 'ivSelect0X' and method 'onViewClicked'");
    target.ivSelect0X = Utils.castView(view, R.id.iv_select_0_x, "field 'ivSelect0X'", ImageView.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.iv_select_1_x, "field 'ivSelect1X' and method 'onViewClicked'");
    target.ivSelect1X = Utils.castView(view, R.id.iv_select_1_x, "field 'ivSelect1X'", ImageView.class);
    clickable(view);
    view = Utils.findRequiredView(source, R.id.iv_select_2_x, "field 'ivSelect2X' and method 'onViewClicked'");
    target.ivSelect2X = Utils.castView(view, R.id.iv_select_2_x, "field 'ivSelect2X'", ImageView.class);
    clickable(view);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.standardListView = Utils.findRequiredViewAsType(source, R.id.rv_list_2, "field 'standardListView'", RecyclerView.class);
    // The submit button has no field: it is looked up only to receive the click listener, so
    // unbind has nothing of it to null.
    clickable(Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'"));
  }

  private void clickable(View view) {
    // Listener and record are set together, so the list always matches the views that unbind must
    // reset.
    view.setOnClickListener(onViewClicked);
    clickViews.add(view);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nestedScrollView = null;
    target.rlSelect0 = null;
    target.rlSelectImg0 = null;
    target.ivSelect0 = null;
    target.ivSelect0Y = null;
    target.tvSelect0Rep = null;
    target.rlSelect1 = null;
    target.rlSelectImg1 = null;
    target.ivSelect1 = null;
    target.ivSelect1Y = null;
    target.tvSelect1Rep = null;
    target.rlSelect2 = null;
    target.rlSelectImg2 = null;
    target.ivSelect2 = null;
    target.ivSelect2Y = null;
    target.tvSelect2Rep = null;
    target.llPhotoMore = null;
    target.llPhotoNo = null;
    target.ivSelect0X = null;
    target.ivSelect1X = null;
    target.ivSelect2X = null;
    target.etNickname = null;
    target.etRemark = null;
    target.rvList = null;
    target.standardListView = null;
    // Dropping the target after the fields makes any later unbind fail the check above.
    this.target = null;

    for (View view : clickViews) {
      // The listener still reaches the target through the final constructor parameter, not the
      // field, so without detaching it the views would keep the activity reachable.
      view.setOnClickListener(null);
    }
    // Clearing the list releases the views this object held.
    clickViews.clear();
  }
}
