/*
 * Fills the fragment's six view fields by looking each id up in the inflated layout, and fails if
 * a view is missing or has another type. unbind sets those fields and the stored target to null,
 * so the fragment no longer holds the views.
 */
package com.selvatro.sample.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beyondsw.lib.widget.StackCardsView;
import com.reading.fatecome.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.mCardsView = Utils.findRequiredViewAsType(source, R.id.cards, "field 'mCardsView'", StackCardsView.class);
    target.ivSucceed = Utils.findRequiredViewAsType(source, R.id.iv_succeed, "field 'ivSucceed'", ImageView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.ivIm = Utils.findRequiredViewAsType(source, R.id.iv_im, "field 'ivIm'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFilter = null;
    target.mCardsView = null;
    target.ivSucceed = null;
    target.ivError = null;
    target.ivIm = null;
    target.rlContainer = null;

    // Dropping the target last makes it the marker that the check above reads on any later call.
    this.target = null;
  }
}
