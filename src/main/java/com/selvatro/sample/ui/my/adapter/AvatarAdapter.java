package com.selvatro.sample.ui.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e_2;
import com.reading.fatecome.R;

/**
 * 个人资料头像
 */
public class AvatarAdapter extends a_2<String, e_2> {

    public AvatarAdapter() {
        super(R.layout.item_my_info_avator, null);
    }

    @Override
    protected void a(e_2 helper, String item) {
        // The literal "addImage" is a placeholder entry meaning the add button; every other string
        // is loaded as an image address.
        if ("addImage".equals(item)) {
            //添加图片按钮
            Glide.with(p).load(R.mipmap.ic_img_add).into((ImageView) helper.e(R.id.iv_avator));
        } else {
            //服务器图片
            Glide.with(p)
                    .load(item)
                    .into((ImageView) helper.e(R.id.iv_avator));
        }

    }
}
