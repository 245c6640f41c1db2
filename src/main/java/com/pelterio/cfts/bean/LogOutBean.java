package com.pelterio.cfts.bean;

import java.util.ArrayList;

/**
 * Answer to an account cancellation check: type says whether cancelling is possible, info
 * lists the reasons.
 */
public class LogOutBean {

    /**
     * 0 until set, like any int field.
     */
    private int type;
    /**
     * Stored and returned as the same list object, never copied, so a caller's changes show here.
     * Null until set.
     */
    private ArrayList<String> info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<String> info) {
        this.info = info;
    }
}
