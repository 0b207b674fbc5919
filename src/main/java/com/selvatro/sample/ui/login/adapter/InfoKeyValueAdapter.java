/*
 * Displays a list of InfoKeyValueBean items, one row each, with the key and the value shown in two
 * text views of the item layout.
 */
package com.selvatro.sample.ui.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.login.beans.InfoKeyValueBean;
import com.reading.fatecome.R;

public class InfoKeyValueAdapter extends BaseQuickAdapter<InfoKeyValueBean, BaseViewHolder> {

    public InfoKeyValueAdapter() {
        // Passes null as the initial data, so rows are supplied later through the adapter's data
        // methods.
        super(R.layout.item_writeinfo_new, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoKeyValueBean item) {
        helper.setText(R.id.tv_item, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());
    }

}
