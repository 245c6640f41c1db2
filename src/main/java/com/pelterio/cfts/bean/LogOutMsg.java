package com.pelterio.cfts.bean;

/**
 * Immutable once built, since there is no setter.
 */
public class LogOutMsg {
    private String tostring;

    public LogOutMsg(String tostring) {
        this.tostring = tostring;
    }

    /**
     * Returns the value passed to the constructor, which may be null.
     */
    public String getMsg() {
        return tostring;
    }
}
