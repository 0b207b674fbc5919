/*
 * Binds UserDetailActivity's views into its fields, routes four taps to its onViewClicked, and
 * undoes all of it in unbind. The constructor looks up each view by id in source. The ButterKnife
 * required lookups throw when an id is missing or of the wrong type, and the quoted field name
 * appears in the message. For the four clickable views it also keeps the raw view in a private
 * field so unbind can remove the listener. unbind works once: it clears target, nulls every field
 * it set on the activity, and detaches the four listeners.
 */
package com.selvatro.sample.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_heart_anim.view.HeartLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.youth.banner.Banner;

/**
 * ButterKnife binding for UserDetailActivity: fills its 20 view fields and sends the collect,
 * dislike, like and chat taps to onViewClicked.
 */
public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
    /**
     * Becomes null in unbind, and that null is the mark that the bindings are already cleared.
     */
    protected T target;

    /**
     * These four views are kept only so unbind can remove their click listeners.
     */
    private View viewTvCollect;
    private View viewIvError;
    private View viewIvSucced;
    private View viewIvIm;

    @UiThread
    public UserDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused as a scratch variable for each clickable view.
        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rvListFunction = Utils.findRequiredViewAsType(source, R.id.rv_list_function, "field 'rvListFunction'", RecyclerView.class);
        target.rvListInfo = Utils.findRequiredViewAsType(source, R.id.rv_list_info, "field 'rvListInfo'", RecyclerView.class);
        target.parterRecycler = Utils.findRequiredViewAsType(source, R.id.rv_list_parter, "field 'parterRecycler'", RecyclerView.class);
        target.llMyParty = Utils.findRequiredViewAsType(source, R.id.ll_my_party, "field 'llMyParty'", LinearLayout.class);
        target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", HeartLayout.class);
        target.tvFunctionName = Utils.findRequiredViewAsType(source, R.id.tv_function_name, "field 'tvFunctionName'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        // Two steps instead of one: the plain View is needed for the listener and the saved
        // reference, and castView then checks that it is a TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        viewTvCollect = view;
        // ButterKnife's debouncing listener drops a click that comes right after a handled one, so
        // a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every tap lands in the same method with the tapped view, so onViewClicked tells
                // collect, dislike, like and chat apart by that view.
                target.onViewClicked(v);
            }
        });
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.llShowFunction = Utils.findRequiredViewAsType(source, R.id.ll_show_function, "field 'llShowFunction'", LinearLayout.class);
        target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
        // Same pattern as tvCollect: find, cast to ImageView, keep the view, attach the debounced
        // click.
        view = Utils.findRequiredView(source, R.id.iv_error, "field 'ivError' and method 'onViewClicked'");
        target.ivError = Utils.castView(view, R.id.iv_error, "field 'ivError'", ImageView.class);
        viewIvError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern for the like button.
        view = Utils.findRequiredView(source, R.id.iv_succed, "field 'ivSucced' and method 'onViewClicked'");
        target.ivSucced = Utils.castView(view, R.id.iv_succed, "field 'ivSucced'", ImageView.class);
        viewIvSucced = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern for the chat button.
        view = Utils.findRequiredView(source, R.id.iv_im, "field 'ivIm' and method 'onViewClicked'");
        target.ivIm = Utils.castView(view, R.id.iv_im, "field 'ivIm'", ImageView.class);
        viewIvIm = view;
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
        // Copied to a local so the field can be cleared first while the fields below are still
        // reached through the copy.
        T target = this.target;
        // A second unbind call fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 20 fields are nulled, so the activity keeps no references to views after unbind.
        target.mTopBar = null;
        target.scrollview = null;
        target.banner = null;
        target.rvListFunction = null;
        target.rvListInfo = null;
        target.parterRecycler = null;
        target.llMyParty = null;
        target.heartLayout = null;
        target.tvFunctionName = null;
        target.tvNickname = null;
        target.ivVip = null;
        target.tvAge = null;
        target.tvCollect = null;
        target.tvRemark = null;
        target.tvDistance = null;
        target.llShowFunction = null;
        target.llMyInfo = null;
        target.ivError = null;
        target.ivSucced = null;
        target.ivIm = null;

        // Each listener is removed before the saved reference is dropped; in the other order the
        // view could no longer be reached to detach it.
        viewTvCollect.setOnClickListener(null);
        viewTvCollect = null;

        viewIvError.setOnClickListener(null);
        viewIvError = null;

        viewIvSucced.setOnClickListener(null);
        viewIvSucced = null;

        viewIvIm.setOnClickListener(null);
        viewIvIm = null;
    }
}
