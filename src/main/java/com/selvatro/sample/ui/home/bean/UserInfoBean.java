package com.selvatro.sample.ui.home.bean;

import com.selvatro.sample.ui.login.beans.InfoKeyValueBean;

/**
 * One row of a profile list: a label and its value.
 */
public class UserInfoBean extends InfoKeyValueBean {

    /**
     * Adds nothing to InfoKeyValueBean; key is the label and value the shown text.
     */
    public UserInfoBean(String key, String value) {
        super(key, value);
    }
}
