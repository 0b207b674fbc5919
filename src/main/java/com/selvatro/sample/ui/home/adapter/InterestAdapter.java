/*
 * Shows the selectable interest goals as rows with a name, a round colored dot and a check mark.
 * The dot's color comes from JSON in each item's remark, and selection is stored on the items
 * themselves, changed through setItemSelected and redrawn on the next bind.
 */
package com.selvatro.sample.ui.home.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.home.bean.GoalInfoBean;
import com.reading.fatecome.R;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestAdapter extends BaseQuickAdapter<GoalInfoBean.DataBean, BaseViewHolder> {

    /**
     * Changes the flag on the stored item and redraws the whole list; position must be a valid
     * index into the current data.
     */
    public void setItemSelected(int position, boolean selected) {
        mData.get(position).setSelect(selected);
        notifyDataSetChanged();
    }

    public InterestAdapter() {
        super(R.layout.item_home_interes, null);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder helper, GoalInfoBean.DataBean item) {
        helper.setText(R.id.tv_interes, item.getGoalName());
        // A new drawable per bind keeps rows from sharing one background and recoloring each
        // other.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        try {
            // The remark must be a JSON object with a "color" key; on JSONException the row has
            // no background.
            JSONObject remark = new JSONObject(item.getRemark());
            String color = remark.getString("color");
            background.setColor(Color.parseColor(color));
            helper.getView(R.id.view_bgcolor).setBackground(background);
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing matters because rows are recycled and would otherwise keep the previous
            // item's color.
            helper.getView(R.id.view_bgcolor).setBackground(null);
        }
        helper.setVisible(R.id.iv_select, item.isSelect());
    }
}
