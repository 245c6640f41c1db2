/*
 * Carries the full record of a single waybill as plain fields, each with a getter and setter and
 * no validation or derived values. Compared with WayBillBean.RecordsBean, it adds consignor and
 * consignee contacts, detailed addresses, loss and sign-in quantities, distances and more
 * timestamps. Its coordinates are strings here rather than doubles. createTime is text while every
 * other instant is an epoch long. Gson fills the fields by matching JSON keys to these names, and
 * keys the reply lacks leave strings null and numbers 0.
 */
package com.pelterio.cfts.bean;

/**
 * Details of one waybill. Money is in cents, dates are epoch milliseconds; coordinates and
 * amounts that are only shown come as text.
 */
public class WayBillDetailsBean {

    /**
     * Contact names and phones are plain text with no format check; any of them may be null when
     * the reply leaves the key out.
     */
    private String consignorName;
    private String consignorPhone;
    private String consigneeName;
    private String consigneePhone;
    private String goodsName;
    private String driverName;
    private String driverPhone;
    private String plateNum;
    private String unit;
    private String receiptProvince;
    private String receiptCity;
    private String receiptDistrictCode;
    /**
     * The detailed address is kept apart from province, city and district code. Nothing here joins
     * them, so a display line has to combine the parts itself and skip the null ones.
     */
    private String receiptDetailedAddr;
    private String deliveryProvince;
    private String deliveryCity;
    private String deliveryDistrictCode;
    private String deliveryDetailedAddr;
    private String settingType;
    /**
     * createTime is a String while orderDate and the other times are long epoch milliseconds. It
     * cannot be compared with them until it is parsed.
     */
    private String createTime;
    private String waybillNum;
    /**
     * Coordinates come as text and must be parsed before any map or distance use, e.g.
     * Double.parseDouble("116.397") gives 116.397. A null value throws NullPointerException and an
     * empty one throws NumberFormatException, so check both before parsing.
     */
    private String deliveryLongitude;
    private String deliveryLatitude;
    private String receiptLongitude;
    private String receiptLatitude;
    /**
     * Both amounts are in cents as doubles: goodsPrice 250000.0 means 2500.00 in the main unit.
     * Divide by 100 only when displaying.
     */
    private double freight;
    private double goodsPrice;
    /**
     * Quantities are text, so no arithmetic is possible without parsing. BigDecimal keeps decimal
     * text such as "29.5" exact, where a double may not.
     */
    private String lossNum;
    private String signInNum;
    private String pickGoodsNum;
    private String receiptAmount;
    /**
     * Distances arrive as ready-made text; no unit is fixed in this class, so show them as given.
     */
    private String distanceFromPlaceOfDelivery;
    private String distanceFromPlaceOfReceipt;
    /**
     * A numeric code whose values are not defined in this class; an absent key reads as 0.
     */
    private int waybillStatus;
    /**
     * Each of these times is epoch milliseconds in a long, and an absent key leaves 0. Check for 0
     * before formatting, or the epoch itself is shown as a date.
     */
    private long orderDate;
    private long arriveDeliveryTime;
    private long receiptTime;
    private long signInDate;
    private long pickGoodsDate;
    private long arriveReceiveTime;
    private long unloadDate;

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReceiptProvince() {
        return receiptProvince;
    }

    public void setReceiptProvince(String receiptProvince) {
        this.receiptProvince = receiptProvince;
    }

    public String getReceiptCity() {
        return receiptCity;
    }

    public void setReceiptCity(String receiptCity) {
        this.receiptCity = receiptCity;
    }

    public String getReceiptDistrictCode() {
        return receiptDistrictCode;
    }

    public void setReceiptDistrictCode(String receiptDistrictCode) {
        this.receiptDistrictCode = receiptDistrictCode;
    }

    public String getReceiptDetailedAddr() {
        return receiptDetailedAddr;
    }

    public void setReceiptDetailedAddr(String receiptDetailedAddr) {
        this.receiptDetailedAddr = receiptDetailedAddr;
    }

    public String getDeliveryProvince() {
        return deliveryProvince;
    }

    public void setDeliveryProvince(String deliveryProvince) {
        this.deliveryProvince = deliveryProvince;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public String getDeliveryDistrictCode() {
        return deliveryDistrictCode;
    }

    public void setDeliveryDistrictCode(String deliveryDistrictCode) {
        this.deliveryDistrictCode = deliveryDistrictCode;
    }

    public String getDeliveryDetailedAddr() {
        return deliveryDetailedAddr;
    }

    public void setDeliveryDetailedAddr(String deliveryDetailedAddr) {
        this.deliveryDetailedAddr = deliveryDetailedAddr;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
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

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getLossNum() {
        return lossNum;
    }

    public void setLossNum(String lossNum) {
        this.lossNum = lossNum;
    }

    public String getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(String signInNum) {
        this.signInNum = signInNum;
    }

    public String getPickGoodsNum() {
        return pickGoodsNum;
    }

    public void setPickGoodsNum(String pickGoodsNum) {
        this.pickGoodsNum = pickGoodsNum;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getDistanceFromPlaceOfDelivery() {
        return distanceFromPlaceOfDelivery;
    }

    public void setDistanceFromPlaceOfDelivery(String distanceFromPlaceOfDelivery) {
        this.distanceFromPlaceOfDelivery = distanceFromPlaceOfDelivery;
    }

    public String getDistanceFromPlaceOfReceipt() {
        return distanceFromPlaceOfReceipt;
    }

    public void setDistanceFromPlaceOfReceipt(String distanceFromPlaceOfReceipt) {
        this.distanceFromPlaceOfReceipt = distanceFromPlaceOfReceipt;
    }

    public int getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(int waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public long getArriveDeliveryTime() {
        return arriveDeliveryTime;
    }

    public void setArriveDeliveryTime(long arriveDeliveryTime) {
        this.arriveDeliveryTime = arriveDeliveryTime;
    }

    public long getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public long getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(long signInDate) {
        this.signInDate = signInDate;
    }

    public long getPickGoodsDate() {
        return pickGoodsDate;
    }

    public void setPickGoodsDate(long pickGoodsDate) {
        this.pickGoodsDate = pickGoodsDate;
    }

    public long getArriveReceiveTime() {
        return arriveReceiveTime;
    }

    public void setArriveReceiveTime(long arriveReceiveTime) {
        this.arriveReceiveTime = arriveReceiveTime;
    }

    public long getUnloadDate() {
        return unloadDate;
    }

    public void setUnloadDate(long unloadDate) {
        this.unloadDate = unloadDate;
    }
}
