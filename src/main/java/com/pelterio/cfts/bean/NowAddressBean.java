/*
 * Holds thirteen String fields: coordinates and address names for a delivery point and a receipt
 * point, a goods name, and several tonnage, freight and count values. Every value is kept as text,
 * numeric-looking ones included, so callers must parse them before doing arithmetic. Callers must
 * also handle null for any field never set. Each field has a plain getter and setter with no
 * checks.
 */
package com.pelterio.cfts.bean;

public class NowAddressBean {

    /**
     * Longitude and latitude are Strings, so no numeric range such as -180 to 180 is checked, and
     * a value like "116.40" is stored and returned exactly as written.
     */
    private String deliveryLongitude;
    private String deliveryLatitude;
    private String deliveryAddrname;
    private String receiptLongitude;
    private String receiptLatitude;
    private String receiptAddrname;
    private String goodsName;
    /**
     * Tonnage, freight and count values are text too, so adding two with + concatenates: "30" and
     * "10" give "3010". Convert with Double.parseDouble first, which throws NumberFormatException
     * on empty or non-numeric text.
     */
    private String  grossTonnage;
    private String  haveBeenReceived;
    private String  totalFreight;
    private String  surplusTonnage;
    private String  totalWaybills;
    private String  toBeSigned;

    public String getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public void setDeliveryLongitude(String deliveryLongitude) {
        this.deliveryLongitude = deliveryLongitude;
    }

    public String getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public void setDeliveryLatitude(String deliveryLatitude) {
        this.deliveryLatitude = deliveryLatitude;
    }

    public String getDeliveryAddrname() {
        return deliveryAddrname;
    }

    public void setDeliveryAddrname(String deliveryAddrname) {
        this.deliveryAddrname = deliveryAddrname;
    }

    public String getReceiptLongitude() {
        return receiptLongitude;
    }

    public void setReceiptLongitude(String receiptLongitude) {
        this.receiptLongitude = receiptLongitude;
    }

    public String getReceiptLatitude() {
        return receiptLatitude;
    }

    public void setReceiptLatitude(String receiptLatitude) {
        this.receiptLatitude = receiptLatitude;
    }

    public String getReceiptAddrname() {
        return receiptAddrname;
    }

    public void setReceiptAddrname(String receiptAddrname) {
        this.receiptAddrname = receiptAddrname;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGrossTonnage() {
        return grossTonnage;
    }

    public void setGrossTonnage(String grossTonnage) {
        this.grossTonnage = grossTonnage;
    }

    public String getHaveBeenReceived() {
        return haveBeenReceived;
    }

    public void setHaveBeenReceived(String haveBeenReceived) {
        this.haveBeenReceived = haveBeenReceived;
    }

    public String getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(String totalFreight) {
        this.totalFreight = totalFreight;
    }

    public String getSurplusTonnage() {
        return surplusTonnage;
    }

    public void setSurplusTonnage(String surplusTonnage) {
        this.surplusTonnage = surplusTonnage;
    }

    public String getTotalWaybills() {
        return totalWaybills;
    }

    public void setTotalWaybills(String totalWaybills) {
        this.totalWaybills = totalWaybills;
    }

    public String getToBeSigned() {
        return toBeSigned;
    }

    public void setToBeSigned(String toBeSigned) {
        this.toBeSigned = toBeSigned;
    }
}
