/*
 * Binds order rows for one of two views fixed at construction. Type 0 shows the seller's avatar
 * and name and styles the row by the main order status; any other type shows the buyer and styles
 * it by the sub status. Both views build the same duration line. For each known status, the code
 * sets the state label, the color of the left marker bar, the state and money text colors, and a
 * money line made of a paid or unpaid prefix plus the formatted order sum.
 */
package com.selvatro.sample.ui.my.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.ui.my.beans.OrderListBean;
import com.selvatro.sample.utils.NumberFormatter;
import com.reading.fatecome.R;

/**
 * 我的订单
 */
public class OrderAdapter extends BaseItemDraggableAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * The type is fixed for the adapter's lifetime, so showing both views needs two adapter
     * instances.
     */
    private int type;//0 为买家，其他为卖家

    public OrderAdapter(int type) {
        super(R.layout.item_my_order, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean.ListBean item) {
        if (type == 0) {//买家
            // The null checks cover both the seller object and its field, so an order with no
            // seller skips the avatar load instead of throwing.
            if (item.getSeller() != null && item.getSeller().getHeadPhoto() != null) {
                Glide.with(mContext).load(item.getSeller().getHeadPhoto()).into((ImageView) helper.getView(R.id.iv_avator));
            }
            // The same guard applies to the nickname; with no seller the nickname view is not
            // written.
            if (item.getSeller() != null && item.getSeller().getNickName() != null) {
                helper.setText(R.id.tv_nickname, item.getSeller().getNickName());
            }
            // The label view shows the order's skill name as given, with no null check.
            helper.setText(R.id.tv_type, item.getSkillName());
            // Double.valueOf parses the skill's price-time string as a number of hours. A null
            // user skill throws NullPointerException and a non-numeric string throws
            // NumberFormatException, so either one fails the whole bind.
            double myTime = Double.valueOf(item.getUserSkill().getSkillPriceTime());
            // Under 24 picks the hour template with the hours; 24 or more picks the day template
            // with the days, so "12" gives 12 hours and "48" gives 2 days.
            if (myTime < 24) {
                // The line joins the service time, a space, the buy count and "*", then the filled
                // hour template; with count 2 and time "3", the text reads "<service time> 2*"
                // followed by the template filled with the rounded 3.0.
                helper.setText(R.id.tv_time, item.getGoodsServiceTime() + " " + item.getBuyCount() + "*" + String.format(mContext.getString(R.string.show_function_time_hour2), NumberFormatter.formatRounded(myTime)));
            } else {
                // The division is not rounded first, so "36" passes 1.5 days to formatRounded, and
                // the shown value depends on how that helper rounds it.
                helper.setText(R.id.tv_time, item.getGoodsServiceTime() + " " + item.getBuyCount() + "*" + String.format(mContext.getString(R.string.show_function_time_day2), NumberFormatter.formatRounded(myTime / 24)));
            }
            // This check protects the switch, which would throw on a null String. A status outside
            // "0" to "8" matches no case and leaves the state label, marker bar and money text
            // unchanged.
            if (item.getOrderStatus() != null) {
                switch (item.getOrderStatus()) {
                    // Statuses "0" and "1" share color order_1 and the unpaid prefix, and differ
                    // only in their state label.
                    case "0":
                        helper.setText(R.id.tv_state, R.string.order_status_0);
                        // The marker bar gets a solid background in the same color as the state
                        // text, so the bar and the label change together in every case.
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_1));
                        // The money line is the unpaid prefix string followed by the price
                        // template filled with the order sum from formatTwoDecimals.
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_no) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    case "1":
                        helper.setText(R.id.tv_state, R.string.order_status_1);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_no) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    // Statuses "2" and "3" switch to color order_0 and the paid prefix.
                    case "2":
                        helper.setText(R.id.tv_state, R.string.order_status_2);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_0));
                        // Here the paid prefix goes before the same price template, so only the
                        // prefix and the color set this line apart from statuses "0" and "1".
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    case "3":
                        helper.setText(R.id.tv_state, R.string.order_status_3);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    // Statuses "4" through "7" all use color order_2 with the paid prefix and
                    // differ only in the label resource.
                    case "4":
                        helper.setText(R.id.tv_state, R.string.order_status_4);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    case "5":
                        helper.setText(R.id.tv_state, R.string.order_status_5);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    // Status "6" follows the same order_2 and paid-prefix pattern as "4", "5" and
                    // "7".
                    case "6":
                        helper.setText(R.id.tv_state, R.string.order_status_6);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    case "7":
                        helper.setText(R.id.tv_state, R.string.order_status_7);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    // Status "8" uses color order_3, and it is the only status above "1" that goes
                    // back to the unpaid prefix.
                    case "8":
                        helper.setText(R.id.tv_state, R.string.order_status_8);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_3));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_3));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_3));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_3));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_no) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                }
            }
        } else {
            // The other view reads the buyer object with the same two-level null guards used for
            // the seller above.
            if (item.getBuyer() != null && item.getBuyer().getHeadPhoto() != null) {
                Glide.with(mContext).load(item.getBuyer().getHeadPhoto()).into((ImageView) helper.getView(R.id.iv_avator));
            }
            if (item.getBuyer() != null && item.getBuyer().getNickName() != null) {
                helper.setText(R.id.tv_nickname, item.getBuyer().getNickName());
            }
            // As in the first view, the label shows the skill name directly.
            helper.setText(R.id.tv_type, item.getSkillName());
            // This parse has the same hour rule and the same failure cases as the first view;
            // under 24 uses the hour template, otherwise the day template with the hours divided
            // by 24.
            double myTime = Double.valueOf(item.getUserSkill().getSkillPriceTime());
            if (myTime < 24) {
                helper.setText(R.id.tv_time, item.getGoodsServiceTime() + " " + item.getBuyCount() + "*" + String.format(mContext.getString(R.string.show_function_time_hour2), NumberFormatter.formatRounded(myTime)));
            } else {
                helper.setText(R.id.tv_time, item.getGoodsServiceTime() + " " + item.getBuyCount() + "*" + String.format(mContext.getString(R.string.show_function_time_day2), NumberFormatter.formatRounded(myTime / 24)));
            }
            // This view switches on the sub status, a separate field from the main status, with
            // its own set of labels. A null or unknown sub status leaves the state and money views
            // unchanged.
            if (item.getOrderSubStatus() != null) {
                switch (item.getOrderSubStatus()) {
                    // Sub statuses "0" and "1" use color order_1, as in the first view, but they
                    // carry the paid prefix.
                    case "0":
                        helper.setText(R.id.tv_state, R.string.order_sub_status_0);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_1));
                        // The amount is the same formatted order sum the first view uses; only the
                        // prefix depends on the status.
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    case "1":
                        helper.setText(R.id.tv_state, R.string.order_sub_status_1);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_1));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    // Sub statuses "2" and "3" use color order_0 with the paid prefix.
                    case "2":
                        helper.setText(R.id.tv_state, R.string.order_sub_status_2);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    case "3":
                        helper.setText(R.id.tv_state, R.string.order_sub_status_3);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_0));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    // Sub status "4" uses color order_2 with the paid prefix.
                    case "4":
                        helper.setText(R.id.tv_state, R.string.order_sub_status_4);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_ok) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                    // Sub status "5" keeps color order_2 but switches to the unpaid prefix; it is
                    // the only unpaid case in this switch.
                    case "5":
                        helper.setText(R.id.tv_state, R.string.order_sub_status_5);
                        helper.setBackgroundColor(R.id.tv_state_left, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.order_2));
                        helper.setText(R.id.tv_money, mContext.getString(R.string.order_pay_no) + String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(item.getOrderSum())));
                        break;
                }
            }
        }
    }
}
