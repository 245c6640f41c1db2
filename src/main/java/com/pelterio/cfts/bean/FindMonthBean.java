/*
 * Pairs two double amounts, expenditure and money, each defaulting to 0.0 and set independently,
 * with no check between them.
 */
package com.pelterio.cfts.bean;

public class FindMonthBean {
    private double expenditure ;
    private double money ;

    public double getExpenditure() {
        return expenditure;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
