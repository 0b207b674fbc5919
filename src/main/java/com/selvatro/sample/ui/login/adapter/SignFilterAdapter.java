/*
 * Shows a list of filter strings and highlights at most one row, chosen by position through
 * setSelectedPosition.
 */
package com.selvatro.sample.ui.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.reading.fatecome.R;

public class SignFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at -1 so that no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public SignFilterAdapter() {
        super(R.layout.item_filter_sign, null);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row, so the row that was highlighted before also goes back to the normal
        // background.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item, item);
        // This is checked on every bind and sets one of the two backgrounds either way, so a
        // recycled view never keeps a stale highlight.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_radius_main_zz_20);
        }else {
            helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_radius_main_gg_20);
        }
    }
}
