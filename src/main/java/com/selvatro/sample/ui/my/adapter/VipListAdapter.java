/*
 * Binds VIP plan items into list rows and highlights at most one of them. Each row shows the plan
 * duration, the total sale price and a per-unit price derived from those two, with both prices
 * formatted to two decimals. The selection is one adapter position kept in this adapter. Setting
 * it redraws every row, and convert then picks the highlighted or plain style by comparing that
 * position with the row being bound. The first row starts selected because the field starts at
 * zero.
 */
package com.selvatro.sample.ui.my.adapter;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.my.beans.VipAndLightBean;
import com.selvatro.sample.utils.NumberFormatter;
import com.reading.fatecome.R;

/**
 * The adapter starts with no items, so data must be supplied later through the base adapter's data
 * methods.
 */
public class VipListAdapter extends BaseQuickAdapter<VipAndLightBean.DataBean.VipInfosBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; a value outside the list leaves every row plain.
     */
    private int selectedPosition = 0;

    public VipListAdapter() {
        super(R.layout.item_my_vip_list, null);

    }

    /**
     * Redraws all rows rather than only the old and new ones, so the previous highlight clears
     * without being tracked.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder helper, VipAndLightBean.DataBean.VipInfosBean item) {
        helper.setText(R.id.tv_item_month, item.getVipDuration());
        helper.setText(R.id.tv_item_money_count, "￥" + NumberFormatter.formatTwoDecimals(item.getVipSalePrice().doubleValue()));
        // The per-unit price is the sale price divided by the duration parsed as an integer; the
        // int widens to double, so for example 30.00 over "3" gives 10.00. A duration that is not
        // a plain integer string makes Integer.valueOf throw, and a duration of "0" yields
        // infinity.
        helper.setText(R.id.tv_item_money_single, String.format(mContext.getString(R.string.show_vip_money_single), NumberFormatter.formatTwoDecimals(item.getVipSalePrice().doubleValue() / Integer.valueOf(item.getVipDuration()))));
        if (selectedPosition == helper.getAdapterPosition()) {
            // In BaseViewHolder this flag means visible, so the sale label is hidden on the
            // selected row and shown on every other row.
            helper.setGone(R.id.tv_item_sale, false);
            // Both branches set the same views because rows are recycled; a view left out of one
            // branch would keep the previous row's style.
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_radius_grayf4_5_red_line);
            helper.setTextColor(R.id.tv_item_month, ContextCompat.getColor(mContext, R.color.fontRed));
            helper.setTextColor(R.id.tv_item_unit, ContextCompat.getColor(mContext, R.color.fontRed));
            helper.setTextColor(R.id.tv_item_money_count, ContextCompat.getColor(mContext, R.color.fontRed));
            helper.setTextColor(R.id.tv_item_money_single, ContextCompat.getColor(mContext, R.color.fontRed));
            helper.setTextColor(R.id.tv_item_sale, ContextCompat.getColor(mContext, R.color.fontRed));
        } else {
            helper.setGone(R.id.tv_item_sale, true);
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_radius_grayf4_5);
            helper.setTextColor(R.id.tv_item_month, ContextCompat.getColor(mContext, R.color.fontBlack));
            helper.setTextColor(R.id.tv_item_unit, ContextCompat.getColor(mContext, R.color.fontBlack));
            helper.setTextColor(R.id.tv_item_money_count, ContextCompat.getColor(mContext, R.color.fontBlack));
            helper.setTextColor(R.id.tv_item_money_single, ContextCompat.getColor(mContext, R.color.fontBlack));
            helper.setTextColor(R.id.tv_item_sale, ContextCompat.getColor(mContext, R.color.font82));
        }
    }
}
