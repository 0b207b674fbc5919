/*
 * Shows purchasable plans as selectable tiles. Each tile gets a count, a per-unit price line and,
 * when a discount exists, a savings line. The adapter holds one selected index, and every bind
 * compares it with the row's position to choose red or plain styling.
 */
package com.selvatro.sample.ui.my.adapter;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.my.beans.VipAndLightBean;
import com.selvatro.sample.utils.NumberFormatter;
import com.reading.fatecome.R;

/**
 * 点亮技能
 */
public class LightAdapter extends BaseItemDraggableAdapter<VipAndLightBean.DataBean.VipInfosBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;//选中标记

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind redraws both the old and the new selected rows; rebinding only the new row
        // would leave the old highlight in place.
        notifyDataSetChanged();
    }

    public LightAdapter() {
        super(R.layout.item_my_light, null);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void convert(BaseViewHolder helper, VipAndLightBean.DataBean.VipInfosBean item) {
        helper.setText(R.id.tv_item_month, item.getVipCount());
        // The template receives the formatted price first and the count second.
        helper.setText(R.id.tv_item_money_single, String.format(
                mContext.getString(R.string.show_light_money_single),
                NumberFormatter.formatTwoDecimals(item.getVipPrice().doubleValue()),
                item.getVipCount()));
        // Both getters are unboxed here, so a null price or sale price throws
        // NullPointerException. For example, price 30 and sale price 25 give 5, which goes into
        // the savings line; equal prices, or a sale price above the price, give 0 or less and the
        // line is set to GONE.
        double saving = item.getVipPrice() - item.getVipSalePrice();
        if (saving > 0) {
            helper.setText(R.id.tv_item_sale, String.format(
                    mContext.getString(R.string.show_light_money_number),
                    NumberFormatter.formatTwoDecimals(saving)));
            helper.setGone(R.id.tv_item_sale, true);
        } else {
            helper.setGone(R.id.tv_item_sale, false);
        }
        if (selectedPosition == helper.getAdapterPosition()) {
            //选中
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_radius_grayf4_5_red_line);
            helper.setTextColor(R.id.tv_item_month, ContextCompat.getColor(mContext, R.color.fontRed));
            helper.setTextColor(R.id.tv_item_unit, ContextCompat.getColor(mContext, R.color.fontRed));
            helper.setTextColor(R.id.tv_item_money_single, ContextCompat.getColor(mContext, R.color.fontRed));
            helper.setTextColor(R.id.tv_item_sale, ContextCompat.getColor(mContext, R.color.fontRed));
        } else {
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_radius_grayf4_5);
            helper.setTextColor(R.id.tv_item_month, ContextCompat.getColor(mContext, R.color.fontBlack));
            helper.setTextColor(R.id.tv_item_unit, ContextCompat.getColor(mContext, R.color.fontBlack));
            helper.setTextColor(R.id.tv_item_money_single, ContextCompat.getColor(mContext, R.color.fontBlack));
            // In the unselected state the savings text uses its own gray tone instead of black.
            helper.setTextColor(R.id.tv_item_sale, ContextCompat.getColor(mContext, R.color.font82));
        }
    }
}
