/*
 * Binds one nearby-user record per row of the home list: distance text, Glide-loaded avatar,
 * nickname, a gender icon beside the age, and a VIP badge. Taps on the row root and on the avatar
 * are registered as child clicks, so the hosting screen handles them through the adapter's
 * child-click listener.
 */
package com.selvatro.sample.ui.home.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.home.bean.HomeUsersBean;
import com.selvatro.sample.utils.NumberFormatter;
import com.reading.fatecome.R;

public class HomeUserAdapter extends BaseQuickAdapter<HomeUsersBean.DataBean.ListBean, BaseViewHolder> {


    public HomeUserAdapter() {
        super(R.layout.item_home_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeUsersBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_distance, String.format(mContext.getString(R.string.show_distance), ""+ NumberFormatter.formatDistance(item.getDistance())));
        Glide.with(mContext)
                .load(item.getHeadPhoto())
                .into((ImageView) helper.getView(R.id.iv_avator));
        helper.setText(R.id.tv_nickname, item.getNickName());
        // Only a gender of exactly "1" gets the ic_sex_b_white icon; any other value, including
        // null, takes the else branch and gets ic_sex_g_white.
        if ("1".equals(item.getGender())) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_sex_b_white);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView sexAgeView = helper.getView(R.id.tv_sex_age);
            sexAgeView.setCompoundDrawables(drawable,null,null,null);
            sexAgeView.setText(item.getAge());
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_sex_g_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView sexAgeView = helper.getView(R.id.tv_sex_age);
            sexAgeView.setCompoundDrawables(drawable,null,null,null);
            sexAgeView.setText(item.getAge());
        }
        // Visibility is set on every bind, so a recycled row never keeps the previous user's
        // badge; it shows only when isVip equals "1".
        helper.setVisible(R.id.iv_item_vip, "1".equals(item.getIsVip()));

        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.iv_avator);
    }
}
