/*
 * Holds a pricing strategy as four text fields, its id, name, goods name and unit, each with a
 * plain getter and setter and no checks.
 */
package com.pelterio.cfts.bean;

/**
 * A pricing strategy.
 */
public class TacticsBean {

    /**
     * The id is kept as a String, so compare it with equals; it is null until set.
     */
    private String priceStrategyId;
    private String goodsName;
    private String unit;
    private String priceStrategyName;

    public String getPriceStrategyId() {
        return priceStrategyId;
    }

    public void setPriceStrategyId(String priceStrategyId) {
        this.priceStrategyId = priceStrategyId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPriceStrategyName() {
        return priceStrategyName;
    }

    public void setPriceStrategyName(String priceStrategyName) {
        this.priceStrategyName = priceStrategyName;
    }
}
