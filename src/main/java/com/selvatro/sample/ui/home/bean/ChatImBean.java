package com.selvatro.sample.ui.home.bean;

import com.selvatro.sample.base.BaseBean;

/**
 * Whether the user may chat with another: isVip and isChat are "1" for yes.
 */
public class ChatImBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isVip;
        private String isChat;

        /**
         * Test it with "1".equals(...), so a null counts as no.
         */
        public String getIsVip() {
            return isVip;
        }

        public String getIsChat() {
            return isChat;
        }
    }
}
