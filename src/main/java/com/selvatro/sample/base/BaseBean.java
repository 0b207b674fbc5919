package com.selvatro.sample.base;

import java.io.Serializable;

/**
 * The envelope every server answer has: a result code ("0000" is success) and a message.
 */
public class BaseBean implements Serializable {
    /**
     * A string: compare it with "0000" as text, not as a number.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
