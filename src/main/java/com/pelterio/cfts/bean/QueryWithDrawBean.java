/*
 * Holds the result of a withdrawal query: an int state, plus the amount, reason and account number
 * as text.
 */
package com.pelterio.cfts.bean;

/**
 * State of the last withdrawal: 1, 2 or 3, with amount, reason and target account.
 */
public class QueryWithDrawBean {

    /**
     * Reads 0 when never set.
     */
    private int state;
    /**
     * The amount is text, so it must be parsed before any arithmetic.
     */
    private String money;
    private String reason;
    private String bkaccAccno;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBkaccAccno() {
        return bkaccAccno;
    }

    public void setBkaccAccno(String bkaccAccno) {
        this.bkaccAccno = bkaccAccno;
    }
}
