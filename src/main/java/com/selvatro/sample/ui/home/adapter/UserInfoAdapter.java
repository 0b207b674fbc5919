/*
 * Renders a list of key/value pairs, one per row, writing each pair's key and value into the two
 * text views of item_home_user_info; it keeps no state beyond the base adapter's data.
 */
package com.selvatro.sample.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.home.bean.UserInfoBean;
import com.reading.fatecome.R;

//个人信息详情adapter
public class UserInfoAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

    public UserInfoAdapter() {
        super(R.layout.item_home_user_info, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());
    }
}
