/*
 * Holds seventeen settings under erase-zero, imprest, message, measurement, loss, settlement and
 * fee-rule names, with a getter and setter for each and no validation. Three accessors use a type
 * different from their field. setImprestNum and setLossNum take an int into a double field.
 * getMessageNum returns its int field widened to double. Int flags and types default to 0, Strings
 * to null.
 */
package com.pelterio.cfts.bean;

public class PieceTwoBean {

    private String eraseZerolType;
    private String settingType;
    /**
     * imprestIs and lossIs are int values, not booleans, so any int is stored and 0 is the
     * default.
     */
    private int imprestIs;
    private String imprestType;
    private String imprestPayType;
    private String imprestTime;
    private double imprestNum;
    private int messageType;
    private int messageNum;
    private String measurementType;
    /**
     * lossType and lossNumType are plain ints; no allowed range is checked here.
     */
    private int lossType;
    private int lossNumType;
    private double lossNum;
    private int lossIs;
    private int settlementAttribution;
    private String ruleType;
    /**
     * feeRuleId reads 0 when unset, so 0 cannot be told apart from an id never assigned.
     */
    private int feeRuleId;

    public String getEraseZerolType() {
        return eraseZerolType;
    }

    public void setEraseZerolType(String eraseZerolType) {
        this.eraseZerolType = eraseZerolType;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public int getImprestIs() {
        return imprestIs;
    }

    public void setImprestIs(int imprestIs) {
        this.imprestIs = imprestIs;
    }

    public String getImprestType() {
        return imprestType;
    }

    public void setImprestType(String imprestType) {
        this.imprestType = imprestType;
    }

    public String getImprestPayType() {
        return imprestPayType;
    }

    public void setImprestPayType(String imprestPayType) {
        this.imprestPayType = imprestPayType;
    }

    public String getImprestTime() {
        return imprestTime;
    }

    public void setImprestTime(String imprestTime) {
        this.imprestTime = imprestTime;
    }

    public double getImprestNum() {
        return imprestNum;
    }

    /**
     * The int argument widens to double, so 5 is stored as 5.0. A caller holding 2.5 must cast it
     * to int, which drops the fraction and stores 2.0.
     */
    public void setImprestNum(int imprestNum) {
        this.imprestNum = imprestNum;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Returns the int field widened to double, so a stored 7 reads back as 7.0. The field itself
     * stays int, and setMessageNum takes an int.
     */
    public double getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    public int getLossType() {
        return lossType;
    }

    public void setLossType(int lossType) {
        this.lossType = lossType;
    }

    public int getLossNumType() {
        return lossNumType;
    }

    public void setLossNumType(int lossNumType) {
        this.lossNumType = lossNumType;
    }

    public double getLossNum() {
        return lossNum;
    }

    /**
     * Same widening as setImprestNum: lossNum is double, but only an int can be passed in, so 3
     * becomes 3.0.
     */
    public void setLossNum(int lossNum) {
        this.lossNum = lossNum;
    }

    public int getLossIs() {
        return lossIs;
    }

    public void setLossIs(int lossIs) {
        this.lossIs = lossIs;
    }

    public int getSettlementAttribution() {
        return settlementAttribution;
    }

    public void setSettlementAttribution(int settlementAttribution) {
        this.settlementAttribution = settlementAttribution;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public int getFeeRuleId() {
        return feeRuleId;
    }

    public void setFeeRuleId(int feeRuleId) {
        this.feeRuleId = feeRuleId;
    }
}
