/*
 * Holds a single payment-parameter string on top of the fields inherited from BaseOrderBean.
 */
package com.selvatro.sample.ui.home.bean;

public class OrderAliPayBean extends BaseOrderBean{
    private String payParams;

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }
}
