/*
 * Holds one goods entry: its id and name as text, a unit label and a unit price in cents.
 */
package com.pelterio.cfts.bean;

/**
 * A goods entry; goodsUnitPrice is in cents.
 */
public class FindGoodsBean {

    private String unit;
    private String goodsId;
    /**
     * A price of 1250 stands for 12.50 once divided by 100; as a double it keeps the cents but can
     * show small float errors in sums.
     */
    private double goodsUnitPrice;
    private String goodsName;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getGoodsUnitPrice() {
        return goodsUnitPrice;
    }

    public void setGoodsUnitPrice(double goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
