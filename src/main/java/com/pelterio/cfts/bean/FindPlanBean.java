/*
 * Holds one plan record whose fields share most names with CarCookPlanBean but often differ in
 * type. Here orderPlanId, freightMoney, goodsUnitPrice, messageNum and the loss and imprest flags
 * are int, and planNum, transNum and transportMileage are double, while that bean keeps several of
 * them as String or double. Moving data between the two therefore needs explicit parsing or
 * conversion field by field. Every member is a plain field with a getter and setter and no
 * validation, and unlike that bean this class is not Serializable.
 */
package com.pelterio.cfts.bean;

public class FindPlanBean {

    /**
     * Primitive ints here default to 0, so a record whose ids were never set reports 0 rather than
     * null.
     */
    private int orderPlanId;
    private int goodsId;
    private int deliveryId;
    private String sendAddrName;
    private String sendNameMobile;
    /**
     * Coordinates are kept as Strings. Callers must parse them, for example with
     * Double.parseDouble, before any distance math, and a malformed value fails there, not in this
     * class.
     */
    private String deliveryLongitude;
    private String deliveryLatitude;
    private int receiptId;
    private String putAddrName;
    private String putNameMobile;
    private String receiptLongitude;
    private String receiptLatitude;
    private String goodsType;
    /**
     * Sits next to goodsType, but the two are set separately and nothing keeps them consistent.
     */
    private String goodsTypeCode;
    private String goodsName;
    private String meteringCompany;
    /**
     * planNum and transNum are doubles here but Strings in CarCookPlanBean, so copying across
     * needs formatting one way and parsing the other.
     */
    private double planNum;
    /**
     * Declared int, so a unit price can only be whole. Assigning from a double needs a cast that
     * drops the fraction: 12.75 becomes 12.
     */
    private int goodsUnitPrice;
    private double transNum;
    private String carType;
    private String carSize;
    /**
     * Both times are long with a single long setter each, unlike CarCookPlanBean, which adds int
     * overloads.
     */
    private long deliveryTime;
    private long asofTime;
    private String measurementType;
    /**
     * Also int, whereas CarCookPlanBean stores freightMoney as a double, so copying 1500.5 from
     * there needs a cast and arrives as 1500.
     */
    private int freightMoney;
    private int messageNum;
    private int messageType;
    /**
     * Held as an int code, while CarCookPlanBean keeps imprestIs as a String. The same goes for
     * messageType, lossType, lossIs and lossNumType.
     */
    private int imprestIs;
    private String imprestTime;
    private String imprestPayType;
    private String imprestType;
    private int lossType;
    private int lossIs;
    private int lossNumType;
    private String eraseZerolType;
    private String settingType;
    /**
     * A double here but a String in CarCookPlanBean, so moving it between them needs formatting or
     * parsing.
     */
    private double transportMileage;
    private String roadType;
    /**
     * lossNum and imprestNum are int here but double in CarCookPlanBean. Moving them there widens
     * them, so 4 becomes 4.0, while moving them back needs a cast.
     */
    private int lossNum;
    private int imprestNum;

    public String getGoodsTypeCode() {
        return goodsTypeCode;
    }

    public void setGoodsTypeCode(String goodsTypeCode) {
        this.goodsTypeCode = goodsTypeCode;
    }

    public int getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(int orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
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

    public int getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(int receiptId) {
        this.receiptId = receiptId;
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

    public double getPlanNum() {
        return planNum;
    }

    public void setPlanNum(double planNum) {
        this.planNum = planNum;
    }

    public int getGoodsUnitPrice() {
        return goodsUnitPrice;
    }

    public void setGoodsUnitPrice(int goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public double getTransNum() {
        return transNum;
    }

    public void setTransNum(double transNum) {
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

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public long getAsofTime() {
        return asofTime;
    }

    public void setAsofTime(long asofTime) {
        this.asofTime = asofTime;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    public int getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(int freightMoney) {
        this.freightMoney = freightMoney;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getImprestIs() {
        return imprestIs;
    }

    public void setImprestIs(int imprestIs) {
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

    public int getLossType() {
        return lossType;
    }

    public void setLossType(int lossType) {
        this.lossType = lossType;
    }

    public int getLossIs() {
        return lossIs;
    }

    public void setLossIs(int lossIs) {
        this.lossIs = lossIs;
    }

    public int getLossNumType() {
        return lossNumType;
    }

    public void setLossNumType(int lossNumType) {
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

    public double getTransportMileage() {
        return transportMileage;
    }

    public void setTransportMileage(double transportMileage) {
        this.transportMileage = transportMileage;
    }

    public String getRoadType() {
        return roadType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
    }

    public int getLossNum() {
        return lossNum;
    }

    public void setLossNum(int lossNum) {
        this.lossNum = lossNum;
    }

    public int getImprestNum() {
        return imprestNum;
    }

    public void setImprestNum(int imprestNum) {
        this.imprestNum = imprestNum;
    }
}
