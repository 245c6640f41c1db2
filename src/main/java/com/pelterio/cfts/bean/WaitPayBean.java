/*
 * Holds one double amount, countPay, with a getter and setter; it starts at 0.0.
 */
package com.pelterio.cfts.bean;

public class WaitPayBean {

    private double countPay;

    public double getCountPay() {
        return countPay;
    }

    public void setCountPay(double countPay) {
        this.countPay = countPay;
    }
}
