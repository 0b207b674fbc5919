package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * The withdrawal rules, one parameter each; the second is the fee rate ("0.02").
 */
public class CashWithdrawaRuleBean extends BaseBean {
    private List<DataBean> data;

    /**
     * Parameters are read by position: index 1 holds the fee rate as text, e.g. "0.02" for 2
     * percent.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String paramValue;

        public String getParamValue() {
            return paramValue;
        }
    }
}
