package com.selvatro.sample.ui.login.beans;

/**
 * One row of the registration form: its label and the value chosen for it.
 */
public class InfoKeyValueBean {
    /**
     * The label is fixed at creation; only value changes, through setValue.
     */
    private final String key;
    private String value;

    public InfoKeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
