/*
 * Wires an InfoActivity to its layout: the constructor finds every view by resource id under
 * source, assigns it to the matching field on the target, and sends clicks from twenty of those
 * views to the target's one onViewClicked method, which receives the clicked View and must branch
 * on it. Most of the layout is a run of key/value text pairs in which only the value side is
 * clickable. Each clickable view is also held in a private field so unbind can strip its listener.
 * The constructor must finish on the UI thread before the activity reads any bound field, and
 * unbind may run only once.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
  /**
   * Activity being filled in; unbind nulls it, and that null is what the guard at the start of
   * unbind checks to reject a second call.
   */
  protected T target;

  /**
   * One private reference per clickable view, twenty in all, kept only so unbind can reach them
   * again; the key views, etRemark, mTopBar and rvListAvator need none because no listener is
   * attached to them.
   */
  private View viewItemNickname;

  private View viewItemBirthday;

  private View viewTvInfoValue0;

  private View viewTvInfoValue1;

  private View viewTvInfoValue2;

  private View viewTvInfoValue7;

  private View viewTvInfoValue8;

  private View viewTvInfoValue11;

  private View viewTvInfoValue12;

  private View viewTvInfoValue13;

  private View viewTvInfoValue14;

  private View viewTvInfoValue15;

  private View viewTvInfoValue16;

  private View viewTvInfoValue21;

  private View viewTvInfoValue22;

  private View viewTvInfoValue23;

  private View viewTvInfoValue24;

  private View viewTvInfoValue25;

  private View viewTvInfoValue26;

  private View viewTvInfoValue27;

  private View viewIvBigImg;

  /**
   * A missing id or wrong view type makes the ButterKnife lookup throw, which aborts the
   * constructor midway: fields and listeners set before the failing line stay in place, later ones
   * are never bound, and the caller gets no binder to unbind.
   */
  @UiThread
  public InfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener, so the view
    // is looked up once and then cast.
    View view;
    // The description names both the field and the method, so a failed lookup reports every use of
    // this id rather than only the field.
    view = Utils.findRequiredView(source, R.id.item_nickname, "field 'itemNickname' and method 'onViewClicked'");
    target.itemNickname = Utils.castView(view, R.id.item_nickname, "field 'itemNickname'", SuperTextView.class);
    viewItemNickname = view;
    // All twenty listeners forward to the same onViewClicked, so the clicked View is the only
    // thing that tells the handler which row was tapped. ButterKnife's debouncing listener drops a
    // click that comes before an earlier click is released on the next main-thread pass, and its
    // flag is shared by every instance, so two rows tapped in quick succession give one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // itemBirthday takes the same find-then-cast path as itemNickname, so both are SuperTextView
    // fields that also feed onViewClicked.
    view = Utils.findRequiredView(source, R.id.item_birthday, "field 'itemBirthday' and method 'onViewClicked'");
    target.itemBirthday = Utils.castView(view, R.id.item_birthday, "field 'itemBirthday'", SuperTextView.class);
    viewItemBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etRemark gets no listener and no private reference, so unbind only nulls the field.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // Rows come in key/value pairs sharing an index: the key TextView is just stored, while the
    // value TextView is stored and made clickable. The indices used are 0 to 2, 7 to 8, 11 to 16
    // and 21 to 27, eighteen pairs in all; no view with a skipped index is bound here.
    target.tvInfoKey0 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_0, "field 'tvInfoKey0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_0, "field 'tvInfoValue0' and method 'onViewClicked'");
    target.tvInfoValue0 = Utils.castView(view, R.id.tv_info_value_0, "field 'tvInfoValue0'", TextView.class);
    viewTvInfoValue0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Adding or removing a pair means changing four places in step: the private view field, this
    // binding block, the two target nulls in unbind, and the listener removal in unbind; leaving
    // out the removal keeps a listener that still refers to the activity.
    target.tvInfoKey1 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_1, "field 'tvInfoKey1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_1, "field 'tvInfoValue1' and method 'onViewClicked'");
    target.tvInfoValue1 = Utils.castView(view, R.id.tv_info_value_1, "field 'tvInfoValue1'", TextView.class);
    viewTvInfoValue1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey2 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_2, "field 'tvInfoKey2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_2, "field 'tvInfoValue2' and method 'onViewClicked'");
    target.tvInfoValue2 = Utils.castView(view, R.id.tv_info_value_2, "field 'tvInfoValue2'", TextView.class);
    viewTvInfoValue2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey7 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_7, "field 'tvInfoKey7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_7, "field 'tvInfoValue7' and method 'onViewClicked'");
    target.tvInfoValue7 = Utils.castView(view, R.id.tv_info_value_7, "field 'tvInfoValue7'", TextView.class);
    viewTvInfoValue7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey8 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_8, "field 'tvInfoKey8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_8, "field 'tvInfoValue8' and method 'onViewClicked'");
    target.tvInfoValue8 = Utils.castView(view, R.id.tv_info_value_8, "field 'tvInfoValue8'", TextView.class);
    viewTvInfoValue8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey11 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_11, "field 'tvInfoKey11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_11, "field 'tvInfoValue11' and method 'onViewClicked'");
    target.tvInfoValue11 = Utils.castView(view, R.id.tv_info_value_11, "field 'tvInfoValue11'", TextView.class);
    viewTvInfoValue11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey12 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_12, "field 'tvInfoKey12'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_12, "field 'tvInfoValue12' and method 'onViewClicked'");
    target.tvInfoValue12 = Utils.castView(view, R.id.tv_info_value_12, "field 'tvInfoValue12'", TextView.class);
    viewTvInfoValue12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey13 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_13, "field 'tvInfoKey13'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_13, "field 'tvInfoValue13' and method 'onViewClicked'");
    target.tvInfoValue13 = Utils.castView(view, R.id.tv_info_value_13, "field 'tvInfoValue13'", TextView.class);
    viewTvInfoValue13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey14 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_14, "field 'tvInfoKey14'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_14, "field 'tvInfoValue14' and method 'onViewClicked'");
    target.tvInfoValue14 = Utils.castView(view, R.id.tv_info_value_14, "field 'tvInfoValue14'", TextView.class);
    viewTvInfoValue14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey15 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_15, "field 'tvInfoKey15'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_15, "field 'tvInfoValue15' and method 'onViewClicked'");
    target.tvInfoValue15 = Utils.castView(view, R.id.tv_info_value_15, "field 'tvInfoValue15'", TextView.class);
    viewTvInfoValue15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey16 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_16, "field 'tvInfoKey16'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_16, "field 'tvInfoValue16' and method 'onViewClicked'");
    target.tvInfoValue16 = Utils.castView(view, R.id.tv_info_value_16, "field 'tvInfoValue16'", TextView.class);
    viewTvInfoValue16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Values 21 to 27 follow the same shape; each setOnClickListener replaces any listener already
    // on that view.
    target.tvInfoKey21 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_21, "field 'tvInfoKey21'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_21, "field 'tvInfoValue21' and method 'onViewClicked'");
    target.tvInfoValue21 = Utils.castView(view, R.id.tv_info_value_21, "field 'tvInfoValue21'", TextView.class);
    viewTvInfoValue21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey22 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_22, "field 'tvInfoKey22'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_22, "field 'tvInfoValue22' and method 'onViewClicked'");
    target.tvInfoValue22 = Utils.castView(view, R.id.tv_info_value_22, "field 'tvInfoValue22'", TextView.class);
    viewTvInfoValue22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey23 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_23, "field 'tvInfoKey23'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_23, "field 'tvInfoValue23' and method 'onViewClicked'");
    target.tvInfoValue23 = Utils.castView(view, R.id.tv_info_value_23, "field 'tvInfoValue23'", TextView.class);
    viewTvInfoValue23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey24 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_24, "field 'tvInfoKey24'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_24, "field 'tvInfoValue24' and method 'onViewClicked'");
    target.tvInfoValue24 = Utils.castView(view, R.id.tv_info_value_24, "field 'tvInfoValue24'", TextView.class);
    viewTvInfoValue24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey25 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_25, "field 'tvInfoKey25'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_25, "field 'tvInfoValue25' and method 'onViewClicked'");
    target.tvInfoValue25 = Utils.castView(view, R.id.tv_info_value_25, "field 'tvInfoValue25'", TextView.class);
    viewTvInfoValue25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey26 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_26, "field 'tvInfoKey26'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_26, "field 'tvInfoValue26' and method 'onViewClicked'");
    target.tvInfoValue26 = Utils.castView(view, R.id.tv_info_value_26, "field 'tvInfoValue26'", TextView.class);
    viewTvInfoValue26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoKey27 = Utils.findRequiredViewAsType(source, R.id.tv_info_key_27, "field 'tvInfoKey27'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_value_27, "field 'tvInfoValue27' and method 'onViewClicked'");
    target.tvInfoValue27 = Utils.castView(view, R.id.tv_info_value_27, "field 'tvInfoValue27'", TextView.class);
    viewTvInfoValue27 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTopBar is bound after the rows; lookup order does not change the result unless a lookup
    // fails, in which case every field from this point on is left unset.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // Like the rows, ivBigImg is found once as a plain View and then cast to ImageView; castView
    // throws if the id belongs to a view of another type.
    view = Utils.findRequiredView(source, R.id.iv_big_img, "field 'ivBigImg' and method 'onViewClicked'");
    target.ivBigImg = Utils.castView(view, R.id.iv_big_img, "field 'ivBigImg'", ImageView.class);
    viewIvBigImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rvListAvator is only assigned; nothing here sets its adapter, layout manager or item clicks.
    target.rvListAvator = Utils.findRequiredViewAsType(source, R.id.rv_list_avator, "field 'rvListAvator'", RecyclerView.class);
  }

  /**
   * Undoes the constructor in two passes: first every target field is nulled so the activity no
   * longer holds its views, then each stored clickable view loses its listener and the reference
   * to it is dropped. It applies only to a binder whose constructor completed, and a second call
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local and failing fast turns a double unbind into an
    // IllegalStateException instead of a NullPointerException on the first field write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Forty-two fields are cleared, matching every assignment in the constructor; a field bound
    // there but left out here keeps holding its view after unbind.
    target.itemNickname = null;
    target.itemBirthday = null;
    target.etRemark = null;
    target.tvInfoKey0 = null;
    target.tvInfoValue0 = null;
    target.tvInfoKey1 = null;
    target.tvInfoValue1 = null;
    target.tvInfoKey2 = null;
    target.tvInfoValue2 = null;
    target.tvInfoKey7 = null;
    target.tvInfoValue7 = null;
    target.tvInfoKey8 = null;
    target.tvInfoValue8 = null;
    target.tvInfoKey11 = null;
    target.tvInfoValue11 = null;
    target.tvInfoKey12 = null;
    target.tvInfoValue12 = null;
    target.tvInfoKey13 = null;
    target.tvInfoValue13 = null;
    target.tvInfoKey14 = null;
    target.tvInfoValue14 = null;
    target.tvInfoKey15 = null;
    target.tvInfoValue15 = null;
    target.tvInfoKey16 = null;
    target.tvInfoValue16 = null;
    target.tvInfoKey21 = null;
    target.tvInfoValue21 = null;
    target.tvInfoKey22 = null;
    target.tvInfoValue22 = null;
    target.tvInfoKey23 = null;
    target.tvInfoValue23 = null;
    target.tvInfoKey24 = null;
    target.tvInfoValue24 = null;
    target.tvInfoKey25 = null;
    target.tvInfoValue25 = null;
    target.tvInfoKey26 = null;
    target.tvInfoValue26 = null;
    target.tvInfoKey27 = null;
    target.tvInfoValue27 = null;
    target.mTopBar = null;
    target.ivBigImg = null;
    target.rvListAvator = null;

    // Each listener is an anonymous class capturing target, so the view holds the activity through
    // it; clearing the listener before dropping the reference cuts that link even if the view
    // outlives this binder.
    viewItemNickname.setOnClickListener(null);
    viewItemNickname = null;
    viewItemBirthday.setOnClickListener(null);
    viewItemBirthday = null;
    viewTvInfoValue0.setOnClickListener(null);
    viewTvInfoValue0 = null;
    viewTvInfoValue1.setOnClickListener(null);
    viewTvInfoValue1 = null;
    viewTvInfoValue2.setOnClickListener(null);
    viewTvInfoValue2 = null;
    viewTvInfoValue7.setOnClickListener(null);
    viewTvInfoValue7 = null;
    viewTvInfoValue8.setOnClickListener(null);
    viewTvInfoValue8 = null;
    viewTvInfoValue11.setOnClickListener(null);
    viewTvInfoValue11 = null;
    viewTvInfoValue12.setOnClickListener(null);
    viewTvInfoValue12 = null;
    viewTvInfoValue13.setOnClickListener(null);
    viewTvInfoValue13 = null;
    viewTvInfoValue14.setOnClickListener(null);
    viewTvInfoValue14 = null;
    viewTvInfoValue15.setOnClickListener(null);
    viewTvInfoValue15 = null;
    viewTvInfoValue16.setOnClickListener(null);
    viewTvInfoValue16 = null;
    viewTvInfoValue21.setOnClickListener(null);
    viewTvInfoValue21 = null;
    viewTvInfoValue22.setOnClickListener(null);
    viewTvInfoValue22 = null;
    viewTvInfoValue23.setOnClickListener(null);
    viewTvInfoValue23 = null;
    viewTvInfoValue24.setOnClickListener(null);
    viewTvInfoValue24 = null;
    viewTvInfoValue25.setOnClickListener(null);
    viewTvInfoValue25 = null;
    viewTvInfoValue26.setOnClickListener(null);
    viewTvInfoValue26 = null;
    viewTvInfoValue27.setOnClickListener(null);
    viewTvInfoValue27 = null;
    viewIvBigImg.setOnClickListener(null);
    viewIvBigImg = null;

    // Nulling target last is what makes the guard above reject a later call; it is set only after
    // every other clear has run.
    this.target = null;
  }
}
