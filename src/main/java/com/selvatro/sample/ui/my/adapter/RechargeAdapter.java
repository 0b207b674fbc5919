/*
 * Shows recharge options as selectable tiles with a name, the sale price and a discount badge. The
 * adapter keeps one selected index, and a full rebind restyles every tile when it changes.
 */
package com.selvatro.sample.ui.my.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.my.beans.VipAndLightBean;
import com.reading.fatecome.R;

public class RechargeAdapter extends BaseItemDraggableAdapter<VipAndLightBean.DataBean.VipInfosBean, BaseViewHolder> {

    private int selectedPosition = 0;//选中标记

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinding every row clears the old tile's selected background as well as setting the new
        // one.
        notifyDataSetChanged();
    }

    public RechargeAdapter() {
        super(R.layout.item_recharge, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipAndLightBean.DataBean.VipInfosBean item) {
        helper.setText(R.id.item_recharge_m_coins, item.getVipName());
        // The sale price is joined to the currency sign by plain string concatenation, with no
        // number formatting.
        helper.setText(R.id.item_recharge_cash, "￥" + item.getVipSalePrice());

        // equals on the boxed values compares both value and type, and a null price throws
        // NullPointerException. INVISIBLE keeps the badge's space, so tiles with and without a
        // discount line up.
        if (!item.getVipPrice().equals(item.getVipSalePrice())) {
            helper.getView(R.id.discount_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.discount_iv).setVisibility(View.INVISIBLE);
        }

        if (selectedPosition == helper.getAdapterPosition()) {
            //选中
            helper.setBackgroundRes(R.id.item_recharge_layout, R.mipmap.bg_recharge_item_onclick);
        } else {
            helper.setBackgroundRes(R.id.item_recharge_layout, R.mipmap.bg_recharge_item_unclick);
        }
    }
}
