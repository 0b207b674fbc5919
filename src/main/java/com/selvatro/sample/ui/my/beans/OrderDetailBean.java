package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

/**
 * One order as it stands now.
 */
public class OrderDetailBean extends BaseBean {
    /**
     * Same type as a list row, so OrderListActivity shows both in the same way.
     */
    private OrderListBean.DataBean.ListBean data;

    public OrderListBean.DataBean.ListBean getData() {
        return data;
    }
}
