/*
 * Models a page of pending bids as a list of records. Each record is one bid with its route,
 * driver, plan and waybill numbers, goods and unit, the offered price and its range, a status
 * code, a count of open waybills, and a numeric id. The outer class wraps only the list, and the
 * static nested RecordsBean holds every field behind plain accessors with no checks. The prices
 * are doubles while the status and the open count are text, so callers mix numeric and string
 * handling.
 */
package com.pelterio.cfts.bean;

import java.util.List;

/**
 * One page of bids waiting to be accepted. Only the records are read.
 */
public class WaitPieceBean {

    /**
     * Null until set, so check it before looping; an empty list is a page with no bids.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One bid on a waybill. Offers are in cents; status is "1" or "2". orderEffectiveNum is the
     * count of waybills still open, as text ("0" blocks dispatching).
     */
    public static class RecordsBean {

        /**
         * Each end of the route has province, city and district code fields, all Strings that read
         * null when unset.
         */
        private String deliveryProvince;
        private String deliveryCity;
        private String deliveryDistrictCode;
        private String receiptProvince;
        private String receiptCity;
        private String receiptDistrictCode;
        /**
         * The driver name and phone are free text, and nothing checks the phone's format.
         */
        private String driverName;
        private String driverPhone;
        private String planSerialNum;
        private String waybillNum;
        private String goodsName;
        private String unit;
        /**
         * offer, offerLow and offerHigh are doubles. Nothing here requires offerLow <= offer <=
         * offerHigh, so any range check falls to the caller.
         */
        private double offer;
        private double offerLow;
        private double offerHigh;
        /**
         * A text code, so compare it with equals; it is null when unset.
         */
        private String status;
        /**
         * Held as text, so a test for no open waybills compares against the string "0". A value
         * such as "00" or " 0" is not equal to "0" even though it parses to zero.
         */
        private String orderEffectiveNum;
        /**
         * The only int field in a record. It reads 0 when unset, and an id above 2147483647 would
         * not fit.
         */
        private int traceVieOrderId;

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

        public String getPlanSerialNum() {
            return planSerialNum;
        }

        public void setPlanSerialNum(String planSerialNum) {
            this.planSerialNum = planSerialNum;
        }

        public String getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(String waybillNum) {
            this.waybillNum = waybillNum;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderEffectiveNum() {
            return orderEffectiveNum;
        }

        public void setOrderEffectiveNum(String orderEffectiveNum) {
            this.orderEffectiveNum = orderEffectiveNum;
        }

        public int getTraceVieOrderId() {
            return traceVieOrderId;
        }

        public void setTraceVieOrderId(int traceVieOrderId) {
            this.traceVieOrderId = traceVieOrderId;
        }
    }
}
