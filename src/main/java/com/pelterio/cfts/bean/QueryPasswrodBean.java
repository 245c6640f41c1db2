package com.pelterio.cfts.bean;

/**
 * Whether the wallet payment password is set: state "1" means set.
 */
public class QueryPasswrodBean {

    /**
     * Text. "1".equals(state) is false for null, so an unset state reads as not set.
     */
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
