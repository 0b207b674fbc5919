/*
 * Attaches FunctionDetailActivity's view fields and its two button clicks to the inflated layout,
 * and undoes both on unbind. The constructor looks up each view by id, failing if it is missing or
 * of the wrong type, and routes clicks on the chat and order buttons through a debouncing listener
 * to onViewClicked. unbind clears every field and listener, and it may run once: a second call
 * throws.
 */
package com.selvatro.sample.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.sample.views.StarBar;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.youth.banner.Banner;

public class FunctionDetailActivity_ViewBinding<T extends FunctionDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View viewBtnIm;
    private View viewBtnOrder;

    @UiThread
    public FunctionDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws with the quoted field name in the message if the id is absent from the layout or
        // the view has another type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", CircleImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvFunctionName = Utils.findRequiredViewAsType(source, R.id.tv_function_name, "field 'tvFunctionName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.mStarBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'mStarBar'", StarBar.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_im, "method 'onViewClicked'");
        viewBtnIm = view;
        // Rapid repeat clicks are dropped, so a double tap does not send two chat checks or open
        // two order screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order, "method 'onViewClicked'");
        viewBtnOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the activity's view fields and detaches both listeners so the views are no longer
     * referenced from here.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopBar = null;
        target.tvNickname = null;
        target.banner = null;
        target.scrollview = null;
        target.ivAvator = null;
        target.tvAge = null;
        target.tvLocation = null;
        target.tvDistance = null;
        target.tvFunctionName = null;
        target.tvPrice = null;
        target.mStarBar = null;
        target.tvTime = null;
        target.tvContent = null;
        viewBtnOrder.setOnClickListener(null);
        viewBtnOrder = null;

        viewBtnIm.setOnClickListener(null);
        viewBtnIm = null;

        // Clearing target last is what makes a repeated unbind fail at the null check above.
        this.target = null;
    }
}
