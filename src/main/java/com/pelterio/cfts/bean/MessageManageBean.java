/*
 * Holds four int counters or status values with plain getters and setters. Every field starts at
 * 0, and no setter checks its argument, so a negative or any other int is stored as given.
 */
package com.pelterio.cfts.bean;

public class MessageManageBean {

    private int orderStatus;
    private int moneyStatus;
    /**
     * The bean property name comes from the getter, so it is sytemStatus as spelled here.
     */
    private int sytemStatus;
    private int count;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getMoneyStatus() {
        return moneyStatus;
    }

    public void setMoneyStatus(int moneyStatus) {
        this.moneyStatus = moneyStatus;
    }

    public int getSytemStatus() {
        return sytemStatus;
    }

    public void setSytemStatus(int sytemStatus) {
        this.sytemStatus = sytemStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
