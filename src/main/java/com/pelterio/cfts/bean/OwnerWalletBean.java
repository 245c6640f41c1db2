/*
 * Holds three wallet amounts as doubles behind plain accessors. Each reads 0.0 until set, and
 * nothing here enforces any sum or relation between them.
 */
package com.pelterio.cfts.bean;

/**
 * Wallet balances, in cents.
 */
public class OwnerWalletBean {

    private double availableMoney;
    private double frozenFunds;
    private double money;

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public double getFrozenFunds() {
        return frozenFunds;
    }

    public void setFrozenFunds(double frozenFunds) {
        this.frozenFunds = frozenFunds;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
