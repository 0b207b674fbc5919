package com.selvatro.sample.ui.home.bean;

/**
 * Answer of the pay gateway to a pay-order request: resCode "SUCCESS" when it made the order.
 */
public class BaseOrderBean {
    private String resCode;

    /**
     * Compare it with "SUCCESS" by equals; any other value, or null, means no order.
     */
    public String getResCode() {
        return resCode;
    }
}
