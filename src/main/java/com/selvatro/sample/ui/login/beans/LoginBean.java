package com.selvatro.sample.ui.login.beans;

import com.selvatro.sample.base.BaseBean;

/**
 * Answer of a login: the session token and the user it belongs to; a user without a nickname has
 * not filled in the profile yet.
 */
public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String here, unlike the Long ids of the other beans; convert before comparing.
         */
        private String userId;
        private String token;
        /**
         * A null or empty name means the profile form still has to be filled in.
         */
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
