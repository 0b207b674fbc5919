package com.selvatro.sample.ui.home.bean;

import com.selvatro.sample.base.BaseBean;

/**
 * A new order: its code and the sum to pay, in yuan.
 */
public class CreateOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderCode;
        private Double orderSum;

        public String getOrderCode() {
            return orderCode;
        }

        /**
         * Boxed and may be null; unboxing it for arithmetic throws then.
         */
        public Double getOrderSum() {
            return orderSum;
        }
    }
}
