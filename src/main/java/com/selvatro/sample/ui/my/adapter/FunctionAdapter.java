/*
 * Binds skill rows with three parts: the skill name, a round color swatch whose fill is parsed
 * from the item's photo field, and an optional status tag whose background and label come from a
 * fixed code table.
 */
package com.selvatro.sample.ui.my.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.my.beans.FunctionListBean;
import com.reading.fatecome.R;

/**
 * 技能列表
 */
public class FunctionAdapter extends BaseItemDraggableAdapter<FunctionListBean.DataBean, BaseViewHolder> {

    public FunctionAdapter() {
        super(R.layout.item_my_function, null);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void convert(BaseViewHolder helper, FunctionListBean.DataBean item) {
        helper.setText(R.id.tv_interes, item.getSkillName());
        // Each bind builds a new drawable, so rows never share one mutable background. The color
        // string must be a form Color.parseColor accepts, such as "#FF8800"; otherwise it throws
        // IllegalArgumentException and the bind fails.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        bg.setColor(Color.parseColor(item.getSkillPhoto()));
        helper.getView(R.id.view_bgcolor).setBackground(bg);

        // The empty check runs before the switch because a switch on a null String throws
        // NullPointerException; TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(item.getStatus())) {
            //不展示
            helper.setVisible(R.id.tv_state, false);
        } else {
            //展示
            helper.setVisible(R.id.tv_state, true);
            switch (item.getStatus()) {
                case "0":
                    helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_radius_state_red_20);
                    helper.setText(R.id.tv_state, R.string.function_state_ing);
                    break;
                case "1":
                    helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_radius_state_green_20);
                    helper.setText(R.id.tv_state, R.string.function_state_succeed);
                    break;
                case "2":
                    helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_radius_state_gray_20);
                    helper.setText(R.id.tv_state, R.string.function_state_fail);
                    break;
                // Codes "2" and "3" share the gray background and differ only in their label.
                case "3":
                    helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_radius_state_gray_20);
                    helper.setText(R.id.tv_state, R.string.function_state_timeout);
                    break;
                // A code outside "0" to "3" hides the tag, the same as an empty status.
                default:
                    helper.setVisible(R.id.tv_state, false);
                    break;
            }
        }
    }
}
