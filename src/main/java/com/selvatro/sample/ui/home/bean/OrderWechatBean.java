/*
 * Holds the pay gateway's WeChat order: resCode from BaseOrderBean, plus payParams with the six
 * strings a WeChat pay request is built from.
 */
package com.selvatro.sample.ui.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The gateway's WeChat pay order: the fields a WeChat pay request is made of.
 */
public class OrderWechatBean extends BaseOrderBean {
    private PayParamsBean payParams;

    public PayParamsBean getPayParams() {
        return payParams;
    }

    public static class PayParamsBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * "package" is a Java keyword, so the field is named packageX and Gson's SerializedName
         * maps it to the JSON key "package".
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * The timestamp is kept as the string the gateway sent.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
