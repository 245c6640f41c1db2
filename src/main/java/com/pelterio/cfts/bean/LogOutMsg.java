/*
 * Wraps one message string that only the constructor assigns, since there is no setter.
 */
package com.pelterio.cfts.bean;

public class LogOutMsg {
    private String msg;

    public LogOutMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
