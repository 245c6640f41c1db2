/*
 * Holds one page of waybill records as plain data: the outer type carries only the list, and the
 * nested RecordsBean carries each waybill's fields with a getter and setter per field and no
 * checks or logic. When Gson fills it, as OkHttp.parseData does for a callback's type argument,
 * JSON keys are matched to these field names. Renaming a field therefore changes which key fills
 * it. Keys the reply lacks leave strings null and numbers 0.
 */
package com.pelterio.cfts.bean;

import java.util.List;

/**
 * One page of waybills. Only the records are read.
 */
public class WayBillBean {

    /**
     * Stays null until set, and when a parsed reply has no records key or sends null for it. A
     * page with no waybills is an empty list only when the reply sends []. Callers that iterate
     * must check for null first.
     */
    private List<RecordsBean> records;

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * page.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Keeps the given reference as is; null is accepted and nothing is copied.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One waybill. Money is in cents, dates are epoch milliseconds (0 when not reached yet).
     */
    public static class RecordsBean {

        /**
         * Waybill and plan numbers are text, so leading zeros and letters survive, unlike the int
         * waybillId below.
         */
        private String waybillNum;
        private String planSerialNum;
        private String goodsName;
        private String driverName;
        private String driverPhone;
        private String plateNum;
        private String unit;
        private String deliveryProvince;
        private String deliveryCity;
        private String deliveryDistrictCode;
        private String receiptProvince;
        private String receiptCity;
        private String receiptDistrictCode;
        /**
         * Quantities and amounts are held as text, so no arithmetic can be done on them directly;
         * parse them first. If the JSON sends a number for one of these keys, Gson stores its
         * literal text, e.g. 12.5 becomes "12.5".
         */
        private String pickGoodsNum;
        private String receiptAmount;
        private String cancelNote;
        /**
         * close and status are free text, kept apart from the int waybillStatus; nothing in this
         * class keeps them consistent with each other.
         */
        private String close;
        private String status;
        /**
         * A missing coordinate reads as 0.0, which is also a valid coordinate, so an absent
         * position cannot be told apart from a real 0.
         */
        private double deliveryLongitude;
        private double deliveryLatitude;
        private double receiptLongitude;
        private double receiptLatitude;
        /**
         * Freight is in cents but held as a double: 12345.0 means 123.45 in the main unit, so
         * divide by 100 for display. A fractional cent can still be stored.
         */
        private double freight;
        /**
         * No ordering between offerLow, offer and offerHigh is checked here; any combination can
         * be stored.
         */
        private double offer;
        private double offerLow;
        private double offerHigh;
        /**
         * Epoch milliseconds need a long: an int tops out at 2147483647 ms, about 24.8 days after
         * the epoch. A 0 must be checked before formatting, or the epoch itself is shown as a
         * date.
         */
        private long deliveryStartDate;
        private long deliveryEndDate;
        private long pickGoodsDate;
        private long unloadDate;
        private long signInDate;
        /**
         * Numeric codes whose values are not defined in this class. A missing key reads as 0,
         * which cannot be told apart from a sent 0.
         */
        private int waybillStatus;
        private int waybillSrc;
        private int whetherToCommission;
        /**
         * An int, so an id above 2147483647 does not fit; Gson then throws while parsing, which
         * OkHttp.handleReply turns into MSG_BAD_REPLY.
         */
        private int waybillId;

        public String getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(String waybillNum) {
            this.waybillNum = waybillNum;
        }

        public String getPlanSerialNum() {
            return planSerialNum;
        }

        public void setPlanSerialNum(String planSerialNum) {
            this.planSerialNum = planSerialNum;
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

        public String getCancelNote() {
            return cancelNote;
        }

        public void setCancelNote(String cancelNote) {
            this.cancelNote = cancelNote;
        }

        public String getClose() {
            return close;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getDeliveryLongitude() {
            return deliveryLongitude;
        }

        public void setDeliveryLongitude(double deliveryLongitude) {
            this.deliveryLongitude = deliveryLongitude;
        }

        public double getDeliveryLatitude() {
            return deliveryLatitude;
        }

        public void setDeliveryLatitude(double deliveryLatitude) {
            this.deliveryLatitude = deliveryLatitude;
        }

        public double getReceiptLongitude() {
            return receiptLongitude;
        }

        public void setReceiptLongitude(double receiptLongitude) {
            this.receiptLongitude = receiptLongitude;
        }

        public double getReceiptLatitude() {
            return receiptLatitude;
        }

        public void setReceiptLatitude(double receiptLatitude) {
            this.receiptLatitude = receiptLatitude;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getOffer() {
            return offer;
        }

        public void setOffer(double offer) {
            this.offer = offer;
        }

        public double getOfferLow() {
            return offerLow;
        }

        public void setOfferLow(double offerLow) {
            this.offerLow = offerLow;
        }

        public double getOfferHigh() {
            return offerHigh;
        }

        public void setOfferHigh(double offerHigh) {
            this.offerHigh = offerHigh;
        }

        public long getDeliveryStartDate() {
            return deliveryStartDate;
        }

        public void setDeliveryStartDate(long deliveryStartDate) {
            this.deliveryStartDate = deliveryStartDate;
        }

        public long getDeliveryEndDate() {
            return deliveryEndDate;
        }

        public void setDeliveryEndDate(long deliveryEndDate) {
            this.deliveryEndDate = deliveryEndDate;
        }

        public long getPickGoodsDate() {
            return pickGoodsDate;
        }

        public void setPickGoodsDate(long pickGoodsDate) {
            this.pickGoodsDate = pickGoodsDate;
        }

        public long getUnloadDate() {
            return unloadDate;
        }

        public void setUnloadDate(long unloadDate) {
            this.unloadDate = unloadDate;
        }

        public long getSignInDate() {
            return signInDate;
        }

        public void setSignInDate(long signInDate) {
            this.signInDate = signInDate;
        }

        public int getWaybillStatus() {
            return waybillStatus;
        }

        public void setWaybillStatus(int waybillStatus) {
            this.waybillStatus = waybillStatus;
        }

        public int getWaybillSrc() {
            return waybillSrc;
        }

        public void setWaybillSrc(int waybillSrc) {
            this.waybillSrc = waybillSrc;
        }

        public int getWhetherToCommission() {
            return whetherToCommission;
        }

        public void setWhetherToCommission(int whetherToCommission) {
            this.whetherToCommission = whetherToCommission;
        }

        public int getWaybillId() {
            return waybillId;
        }

        public void setWaybillId(int waybillId) {
            this.waybillId = waybillId;
        }
    }
}
