/*
 * Holds one plan record as a mutable set of private fields, each read and written through a plain
 * getter and setter with no validation, conversion or cross-field checks. It is Serializable, and
 * every field is a String, a primitive or a boxed number, so a whole instance can be written with
 * Java object serialization. Object fields start as null and primitive ones at zero until a setter
 * runs. Nothing ties one field to another, so callers decide which values belong together. Several
 * numeric setters take narrower types than the fields they fill, as noted on those setters.
 */
package com.pelterio.cfts.bean;

import java.io.Serializable;

public class CarCookPlanBean implements Serializable {
    private String allowShipperSendPlan;
    private String allowShipperSendTrace;
    private String allowShipperSendGoodsSource;
    /**
     * Primitive, so an unset status reads as 0 and cannot be told apart from an explicit 0. The
     * carrier and commission numbers below are boxed and can be null instead.
     */
    private int status;
    private String carriersLegalName;
    private Integer carrierId;
    private String carrierPhone;
    private String carrierName;
    private Integer commissionStatus;
    private Integer whetherToCommission;
    /**
     * Boxed Long, so getCommissionTime can return null, and assigning that to a long at the call
     * site throws NullPointerException through auto-unboxing.
     */
    private Long commissionTime;
    private String deliveryReceiptDistance;
    private String deliveryReceiptWay;
    private String unit;
    private String priceStrategyName;
    private String deliveryAddrName;
    private String receiptAddrName;
    /**
     * Stored as a double, but its only setter takes an int, so through this class it only ever
     * holds whole numbers. The same holds for lossNum.
     */
    private double imprestNum;
    private double lossNum;
    private String orderPlanId;
    /**
     * deliveryTime and asofTime are long fields with two setters each, one taking int and one
     * taking long. Both setters store the same widened value.
     */
    private long deliveryTime;
    private long asofTime;
    private String roadType;
    private String transportMileage;
    private String sendAddrName;
    private String sendNameMobile;
    private String putAddrName;
    private String putNameMobile;
    private String goodsType;
    private String goodsName;
    /**
     * Unlike imprestNum and lossNum, this double has a setter that takes a double, so fractional
     * prices survive a set and get unchanged.
     */
    private double goodsUnitPrice;
    private String meteringCompany;
    /**
     * planNum and transNum are kept as text. Nothing here parses or checks them, so any string is
     * accepted as given.
     */
    private String planNum;
    private String transNum;
    private String carType;
    private String carSize;
    private String measurementType;
    private double freightMoney;
    private String messageNum;
    private String messageType;
    private String imprestIs;
    private String imprestTime;
    private String imprestPayType;
    private String imprestType;
    private String lossType;
    private String lossIs;
    private String lossNumType;
    private String eraseZerolType;
    private String settingType;

    public String getAllowShipperSendPlan() {
        return allowShipperSendPlan;
    }

    public void setAllowShipperSendPlan(String allowShipperSendPlan) {
        this.allowShipperSendPlan = allowShipperSendPlan;
    }

    public String getAllowShipperSendTrace() {
        return allowShipperSendTrace;
    }

    public void setAllowShipperSendTrace(String allowShipperSendTrace) {
        this.allowShipperSendTrace = allowShipperSendTrace;
    }

    public String getAllowShipperSendGoodsSource() {
        return allowShipperSendGoodsSource;
    }

    public void setAllowShipperSendGoodsSource(String allowShipperSendGoodsSource) {
        this.allowShipperSendGoodsSource = allowShipperSendGoodsSource;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCarriersLegalName() {
        return carriersLegalName;
    }

    public void setCarriersLegalName(String carriersLegalName) {
        this.carriersLegalName = carriersLegalName;
    }

    public Integer getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(Integer carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public Integer getCommissionStatus() {
        return commissionStatus;
    }

    public void setCommissionStatus(Integer commissionStatus) {
        this.commissionStatus = commissionStatus;
    }

    public Integer getWhetherToCommission() {
        return whetherToCommission;
    }

    public void setWhetherToCommission(Integer whetherToCommission) {
        this.whetherToCommission = whetherToCommission;
    }

    /**
     * Returns the boxed value as stored, so callers that unbox it must check for null first.
     */
    public Long getCommissionTime() {
        return commissionTime;
    }

    public void setCommissionTime(Long commissionTime) {
        this.commissionTime = commissionTime;
    }

    public String getDeliveryReceiptDistance() {
        return deliveryReceiptDistance;
    }

    public void setDeliveryReceiptDistance(String deliveryReceiptDistance) {
        this.deliveryReceiptDistance = deliveryReceiptDistance;
    }

    public String getDeliveryReceiptWay() {
        return deliveryReceiptWay;
    }

    public void setDeliveryReceiptWay(String deliveryReceiptWay) {
        this.deliveryReceiptWay = deliveryReceiptWay;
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

    public String getDeliveryAddrName() {
        return deliveryAddrName;
    }

    public void setDeliveryAddrName(String deliveryAddrName) {
        this.deliveryAddrName = deliveryAddrName;
    }

    public String getReceiptAddrName() {
        return receiptAddrName;
    }

    public void setReceiptAddrName(String receiptAddrName) {
        this.receiptAddrName = receiptAddrName;
    }

    public double getImprestNum() {
        return imprestNum;
    }

    /**
     * The int argument is widened to double. For example, setImprestNum(3) makes getImprestNum()
     * return 3.0, and a value such as 2.5 must be cut to an int before it can be passed.
     */
    public void setImprestNum(int imprestNum) {
        this.imprestNum = imprestNum;
    }

    public double getLossNum() {
        return lossNum;
    }

    /**
     * Same widening as setImprestNum: setLossNum(7) leaves lossNum at 7.0, and the getter returns
     * a double.
     */
    public void setLossNum(int lossNum) {
        this.lossNum = lossNum;
    }

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    /**
     * Chosen by overload resolution when the argument is an int. The value is widened to long on
     * assignment, so setDeliveryTime(5) and setDeliveryTime(5L) leave the same field value.
     */
    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Int overload of setAsofTime. Like setDeliveryTime(int), it widens the argument, so for any
     * int value it stores the same result as the long overload.
     */
    public void setAsofTime(int asofTime) {
        this.asofTime = asofTime;
    }

    public String getRoadType() {
        return roadType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
    }

    public String getTransportMileage() {
        return transportMileage;
    }

    public void setTransportMileage(String transportMileage) {
        this.transportMileage = transportMileage;
    }

    public String getSendAddrName() {
        return sendAddrName;
    }

    public void setSendAddrName(String sendAddrName) {
        this.sendAddrName = sendAddrName;
    }

    public String getSendNameMobile() {
        return sendNameMobile;
    }

    public void setSendNameMobile(String sendNameMobile) {
        this.sendNameMobile = sendNameMobile;
    }

    public String getPutAddrName() {
        return putAddrName;
    }

    public void setPutAddrName(String putAddrName) {
        this.putAddrName = putAddrName;
    }

    public String getPutNameMobile() {
        return putNameMobile;
    }

    public void setPutNameMobile(String putNameMobile) {
        this.putNameMobile = putNameMobile;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMeteringCompany() {
        return meteringCompany;
    }

    public void setMeteringCompany(String meteringCompany) {
        this.meteringCompany = meteringCompany;
    }

    public String getPlanNum() {
        return planNum;
    }

    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }

    public double getGoodsUnitPrice() {
        return goodsUnitPrice;
    }

    public void setGoodsUnitPrice(double goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public String getTransNum() {
        return transNum;
    }

    public void setTransNum(String transNum) {
        this.transNum = transNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarSize() {
        return carSize;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Long overload, picked for long arguments. Values above Integer.MAX_VALUE can only be set
     * through this one.
     */
    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public long getAsofTime() {
        return asofTime;
    }

    /**
     * Long overload, picked for long arguments. It is the only way to store a time outside the int
     * range.
     */
    public void setAsofTime(long asofTime) {
        this.asofTime = asofTime;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    public double getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(double freightMoney) {
        this.freightMoney = freightMoney;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getImprestIs() {
        return imprestIs;
    }

    public void setImprestIs(String imprestIs) {
        this.imprestIs = imprestIs;
    }

    public String getImprestTime() {
        return imprestTime;
    }

    public void setImprestTime(String imprestTime) {
        this.imprestTime = imprestTime;
    }

    public String getImprestPayType() {
        return imprestPayType;
    }

    public void setImprestPayType(String imprestPayType) {
        this.imprestPayType = imprestPayType;
    }

    public String getImprestType() {
        return imprestType;
    }

    public void setImprestType(String imprestType) {
        this.imprestType = imprestType;
    }

    public String getLossType() {
        return lossType;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public String getLossIs() {
        return lossIs;
    }

    public void setLossIs(String lossIs) {
        this.lossIs = lossIs;
    }

    public String getLossNumType() {
        return lossNumType;
    }

    public void setLossNumType(String lossNumType) {
        this.lossNumType = lossNumType;
    }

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
}
