package com.selvatro.sample.ui.home.bean;

/**
 * One row of a profile list: a label and its value.
 */
public class UserInfoBean {
    private final String key;
    private final String value;

    public UserInfoBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
