/*
 * Fills each skill row of the user-detail screen with the skill's photo, name and a price line,
 * and registers the row root and the photo as child clicks for the host to handle.
 */
package com.selvatro.sample.ui.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.utils.NumberFormatter;
import com.reading.fatecome.R;

//小伙伴详情adapter
public class SkillAdapter extends BaseQuickAdapter<UserDetailBean.DataBean.UserSkillsBean, BaseViewHolder> {


    public SkillAdapter() {
        super(R.layout.item_home_user_function, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailBean.DataBean.UserSkillsBean item) {
        Glide.with( mContext)
                .load(item.getSkillHeadPhoto())
                .into((ImageView) helper.getView(R.id.iv_avator));
        helper.setText(R.id.tv_content, item.getSkillName());
        // The text always starts with the formatted price; a skill time below 24 adds the
        // show_function_time_hour suffix with the rounded time, while 24 and above adds the
        // show_function_time_day suffix with the time divided by 24, so 48 shows as 2 in the day
        // form.
        if (Double.valueOf(item.getSkillPriceTime())<24){
            helper.setText(R.id.tv_price,String.format(mContext.getString(R.string.show_function_price),NumberFormatter.formatTwoDecimals(item.getSkillPrice()))
                    +String.format(mContext.getString(R.string.show_function_time_hour),NumberFormatter.formatRounded(item.getSkillPriceTime())));
        }else {
            helper.setText(R.id.tv_price,String.format(mContext.getString(R.string.show_function_price),NumberFormatter.formatTwoDecimals(item.getSkillPrice()))
                    +String.format(mContext.getString(R.string.show_function_time_day),NumberFormatter.formatRounded(item.getSkillPriceTime()/24)));

        }

        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.iv_avator);
    }
}
