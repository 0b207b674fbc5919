/*
 * Attaches MyFragment's view fields to views in the inflated layout and sends clicks on nine of
 * those views to onViewClicked, then undoes both in unbind. The constructor looks up each required
 * view by id inside source and casts it to the field's type. It also keeps its own reference to
 * every clickable view so unbind can detach that view's listener. Each listener is a
 * DebouncingOnClickListener, which ignores further clicks until the one in progress has been
 * handed off. unbind works once; a second call throws.
 */
package com.selvatro.sample.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.reading.fatecome.R;

/**
 * The type parameter lets the same binding serve MyFragment or any subclass of it.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    /**
     * This is null once unbind has run. unbind checks it to refuse a second call.
     */
    protected T target;

    /**
     * These references exist only so unbind can remove each click listener. Two of them, the
     * friend and collect views, have no matching field on the fragment.
     */
    private View viewIvAvator;
    private View viewItem0;
    private View viewItem1;
    private View viewItem2;
    private View viewItem3;
    private View viewItem4;
    private View viewItem5;
    private View viewLlFriend;
    private View viewLlCollect;

    @UiThread
    public MyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type throws an IllegalStateException, and the quoted
        // description names the field in that message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.rl_root_img, "field 'imageView'", ImageView.class);
        // A single lookup serves both the ivAvator field and its click listener, so the cast and
        // the listener act on the same view instance.
        view = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'onViewClicked'");
        target.ivAvator = Utils.castView(view, R.id.iv_avator, "field 'ivAvator'", CircleImageView.class);
        viewIvAvator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, and onViewClicked tells the entries apart by
                // its id.
                target.onViewClicked(v);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_0, "field 'item0' and method 'onViewClicked'");
        target.item0 = Utils.castView(view, R.id.item_0, "field 'item0'", SuperTextView.class);
        viewItem0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_1, "field 'item1' and method 'onViewClicked'");
        target.item1 = Utils.castView(view, R.id.item_1, "field 'item1'", SuperTextView.class);
        viewItem1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_2, "field 'item2' and method 'onViewClicked'");
        target.item2 = Utils.castView(view, R.id.item_2, "field 'item2'", SuperTextView.class);
        viewItem2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_3, "field 'item3' and method 'onViewClicked'");
        target.item3 = Utils.castView(view, R.id.item_3, "field 'item3'", SuperTextView.class);
        viewItem3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_4, "field 'item4' and method 'onViewClicked'");
        target.item4 = Utils.castView(view, R.id.item_4, "field 'item4'", SuperTextView.class);
        viewItem4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_5, "field 'item5' and method 'onViewClicked'");
        target.item5 = Utils.castView(view, R.id.item_5, "field 'item5'", SuperTextView.class);
        viewItem5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is looked up only to attach the click handler, because MyFragment declares no
        // field for it.
        view = Utils.findRequiredView(source, R.id.ll_friend, "method 'onViewClicked'");
        viewLlFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
        viewLlCollect = view;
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
        // The field is copied into a local variable so the null check and the clearing below use
        // one reference.
        T target = this.target;
        // Calling unbind twice lands here, because the last step sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's view fields stops it from keeping the old view tree alive.
        target.imageView = null;
        target.ivAvator = null;
        target.tvNickname = null;
        target.ivVip = null;
        target.tvFriend = null;
        target.tvCollect = null;
        target.item0 = null;
        target.item1 = null;
        target.item2 = null;
        target.item3 = null;
        target.item4 = null;
        target.item5 = null;

        // Removing each listener drops the anonymous class's reference to target from views that
        // may outlive this binding.
        viewIvAvator.setOnClickListener(null);
        viewIvAvator = null;
        viewItem0.setOnClickListener(null);
        viewItem0 = null;
        viewItem1.setOnClickListener(null);
        viewItem1 = null;
        viewItem2.setOnClickListener(null);
        viewItem2 = null;
        viewItem3.setOnClickListener(null);
        viewItem3 = null;
        viewItem4.setOnClickListener(null);
        viewItem4 = null;
        viewItem5.setOnClickListener(null);
        viewItem5 = null;
        viewLlFriend.setOnClickListener(null);
        viewLlFriend = null;
        viewLlCollect.setOnClickListener(null);
        viewLlCollect = null;

        // Clearing target last makes a later unbind call fail at the check above.
        this.target = null;
    }
}
