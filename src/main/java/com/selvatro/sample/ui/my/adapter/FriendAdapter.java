/*
 * Renders friend rows from one list bean per row: the avatar through Glide, the nickname, the
 * city, a badge combining gender icon and age, and a VIP marker.
 */
package com.selvatro.sample.ui.my.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.my.beans.FriendsBean;
import com.reading.fatecome.R;

/**
 * 我的好友
 */
public class FriendAdapter extends BaseItemDraggableAdapter<FriendsBean.DataBean.ListBean, BaseViewHolder> {

    private int type;

    public FriendAdapter(int type) {
        super(R.layout.item_my_friend, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsBean.DataBean.ListBean item) {
        // A null item returns without touching any view of the row.
        if (item != null) {
            // With no head photo, no image is requested and the row's image is cleared, so a
            // recycled row does not show the previous friend's avatar.
            if (item.getHeadPhoto() != null) {
                Glide.with(mContext).load(item.getHeadPhoto()).into((ImageView) helper.getView(R.id.iv_avator));
            } else {
                ((ImageView) helper.getView(R.id.iv_avator)).setImageDrawable(null);
            }
            helper.setText(R.id.tv_nickname, item.getNickName());
            helper.setText(R.id.tv_address, item.getCity());
            // Only the exact string "1" selects the male icon and blue badge; every other value,
            // including null or an empty string, takes the female icon and pink badge.
            if ("1".equals(item.getGender())) {
                //男
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_sex_b_white);
                // setCompoundDrawables draws the drawable with its current bounds and does not
                // size it, so the bounds must be set first; here they take the drawable's minimum
                // width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                TextView tv = helper.getView(R.id.tv_sex_age);
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setText(item.getAge());
                tv.setBackgroundResource(R.drawable.shape_radius_blue_20);
            } else {
                //女
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_sex_g_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                TextView tv = helper.getView(R.id.tv_sex_age);
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setText(item.getAge());
                tv.setBackgroundResource(R.drawable.shape_radius_pink_20);
            }
            //vip判断
            helper.setVisible(R.id.iv_vip, "1".equals(item.getIsVip()));
        }
    }
}
