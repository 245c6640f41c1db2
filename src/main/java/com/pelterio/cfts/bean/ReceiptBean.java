/*
 * Holds the figures of one receipt: an order number, freight and per-unit freight, and fee-rule
 * amounts for imprest, loss, message and clean form. It also holds pickup and unload times as
 * longs, pickup quantity, receipt amount, unit, goods unit price and loss number. Several text
 * fields hold the measurement type, settlement type, deductible number, erase-zero rule and error
 * pay. Each field has a plain getter and setter with no checks, and nothing here computes one
 * value from another. setPickGoodsDate is overloaded for long and int, and both store into the
 * same long field.
 */
package com.pelterio.cfts.bean;

public class ReceiptBean {

    private String orderNum;
    /**
     * Money and quantity fields are double, so decimal amounts are approximate: 0.1 + 0.2 sums to
     * 0.30000000000000004. Round when totalling or comparing.
     */
    private double ysFreight;
    private double freightUnit;
    /**
     * Unlike the other fee-rule fields this one is a String, so it is returned exactly as set and
     * is never treated as a number here.
     */
    private String ysfeeRuleDetaiEraseZerol;
    private double ysfeeRuleDetailImprest;
    private double ysfeeRuleDetailLoss;
    private double ysfeeRuleDetailMessage;
    private double ysfeeRuleDetaiCleanForm;
    /**
     * Pickup and unload times are raw longs with no unit fixed here; each reads 0 until set.
     */
    private long pickGoodsDate;
    private double pickGoodsNum;
    private long unloadDate;
    private double receiptAmount;
    private String unit;
    private double unitPriceOfGoods;
    /**
     * deductibleNum is text, not a number, so parse it before doing arithmetic; parsing empty text
     * throws NumberFormatException.
     */
    private String deductibleNum;
    private String measurementType;
    private String settlementType;
    /**
     * errorPay is kept as text and returned as set, or null if never set.
     */
    private String errorPay;
    /**
     * lossNum defaults to 0.0 and accepts any double, negatives included.
     */
    private double lossNum;

    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    public String getDeductibleNum() {
        return deductibleNum;
    }

    public void setDeductibleNum(String deductibleNum) {
        this.deductibleNum = deductibleNum;
    }

    public double getUnitPriceOfGoods() {
        return unitPriceOfGoods;
    }

    public void setUnitPriceOfGoods(double unitPriceOfGoods) {
        this.unitPriceOfGoods = unitPriceOfGoods;
    }

    /**
     * Overload taking long: a call with a long argument, such as 1500L, binds here.
     */
    public void setPickGoodsDate(long pickGoodsDate) {
        this.pickGoodsDate = pickGoodsDate;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public double getLossNum() {
        return lossNum;
    }

    public void setLossNum(double lossNum) {
        this.lossNum = lossNum;
    }

    public double getYsFreight() {
        return ysFreight;
    }

    public void setYsFreight(double ysFreight) {
        this.ysFreight = ysFreight;
    }

    public double getFreightUnit() {
        return freightUnit;
    }

    public void setFreightUnit(double freightUnit) {
        this.freightUnit = freightUnit;
    }

    public String getYsfeeRuleDetaiEraseZerol() {
        return ysfeeRuleDetaiEraseZerol;
    }

    public void setYsfeeRuleDetaiEraseZerol(String ysfeeRuleDetaiEraseZerol) {
        this.ysfeeRuleDetaiEraseZerol = ysfeeRuleDetaiEraseZerol;
    }

    public double getYsfeeRuleDetailImprest() {
        return ysfeeRuleDetailImprest;
    }

    public void setYsfeeRuleDetailImprest(double ysfeeRuleDetailImprest) {
        this.ysfeeRuleDetailImprest = ysfeeRuleDetailImprest;
    }

    public double getYsfeeRuleDetailLoss() {
        return ysfeeRuleDetailLoss;
    }

    public void setYsfeeRuleDetailLoss(double ysfeeRuleDetailLoss) {
        this.ysfeeRuleDetailLoss = ysfeeRuleDetailLoss;
    }

    public double getYsfeeRuleDetailMessage() {
        return ysfeeRuleDetailMessage;
    }

    public void setYsfeeRuleDetailMessage(double ysfeeRuleDetailMessage) {
        this.ysfeeRuleDetailMessage = ysfeeRuleDetailMessage;
    }

    public double getYsfeeRuleDetaiCleanForm() {
        return ysfeeRuleDetaiCleanForm;
    }

    public void setYsfeeRuleDetaiCleanForm(double ysfeeRuleDetaiCleanForm) {
        this.ysfeeRuleDetaiCleanForm = ysfeeRuleDetaiCleanForm;
    }

    public long getPickGoodsDate() {
        return pickGoodsDate;
    }

    /**
     * Overload taking int: a call with an int argument binds here and the value widens to long, so
     * setPickGoodsDate(10) and setPickGoodsDate(10L) leave the same value 10. An int cannot exceed
     * 2147483647, so larger times must go through the long overload.
     */
    public void setPickGoodsDate(int pickGoodsDate) {
        this.pickGoodsDate = pickGoodsDate;
    }

    public double getPickGoodsNum() {
        return pickGoodsNum;
    }

    public void setPickGoodsNum(double pickGoodsNum) {
        this.pickGoodsNum = pickGoodsNum;
    }

    public long getUnloadDate() {
        return unloadDate;
    }

    public void setUnloadDate(long unloadDate) {
        this.unloadDate = unloadDate;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getErrorPay() {
        return errorPay;
    }

    public void setErrorPay(String errorPay) {
        this.errorPay = errorPay;
    }
}
