/*
 * Binds a list of image strings to avatar tiles and loads each one with Glide into the tile's
 * image view. The literal "addImage" is a sentinel entry: it shows the add label and the local add
 * icon instead of fetching a remote image.
 */
package com.selvatro.sample.ui.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.reading.fatecome.R;

/**
 * 个人资料头像
 */
public class AvatarAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public AvatarAdapter() {
        super(R.layout.item_my_info_avator, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setVisible(R.id.tv_add, "addImage".equals(item));
        if ("addImage".equals(item)) {
            //添加图片按钮
            Glide.with(mContext).load(R.mipmap.ic_img_add).into((ImageView) helper.getView(R.id.iv_avator));
        } else {
            //服务器图片
            Glide.with(mContext)
                    .load(item)
                    .into((ImageView) helper.getView(R.id.iv_avator));
        }

    }
}
