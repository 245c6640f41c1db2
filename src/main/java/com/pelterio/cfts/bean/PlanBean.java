/*
 * Models a page of transport plans as a list of records. Each record is one plan with its route,
 * goods, quantities, several timestamps, status codes, freight, and the customer and carrier
 * contacts. The outer class only wraps the list, and the static nested record class holds every
 * plan field behind a getter and setter with no validation or conversion. Setters keep the given
 * references, so a list passed to setRecords is the same list that getRecords returns.
 */
package com.pelterio.cfts.bean;

import java.util.List;

/**
 * One page of transport plans. Only the records are read.
 */
public class PlanBean {

    /**
     * Null until set, so callers must check it before looping; an empty list is a page with no
     * plans.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One transport plan. Times are epoch milliseconds, freightMoney is in cents.
     */
    public static class RecordsBean {

        /**
         * The numeric id is held as an int, while planSerialNum beside it is text. They are
         * separate fields, and nothing here links one to the other.
         */
        private int orderPlanId;
        private String planSerialNum;
        private String deliveryProvince;
        private String deliveryCity;
        private String receiptProvince;
        private String receiptCity;
        private String goodsName;
        /**
         * planNum and transNum are doubles, so fractions are kept. An exact equality test between
         * them can fail on rounding, so compare them with a tolerance.
         */
        private double planNum;
        private double transNum;
        private String meteringCompany;
        /**
         * The four time fields are long so that large millisecond counts fit: a 13-digit value is
         * far above int's maximum of 2147483647. An unset time reads as 0, so callers formatting
         * it must treat 0 as missing rather than print it.
         */
        private long deliveryTime;
        private long asofTime;
        private long commissionTime;
        private long updateTime;
        /**
         * Held as text, not a boolean, so its flag is compared as a string and is null when unset.
         */
        private String close;
        /**
         * status, specialCare and commissionStatus are int codes that default to 0 when never set,
         * so a 0 cannot be told apart from a missing value.
         */
        private int status;
        private int specialCare;
        private int commissionStatus;
        /**
         * settingType, roadType and transportMileage are text. A mileage must be parsed before
         * arithmetic, and Double.parseDouble throws on null or blank text.
         */
        private String settingType;
        private String roadType;
        private String transportMileage;
        /**
         * Held as a double, so adding many freight values can gather small binary rounding errors;
         * nothing here rounds the value.
         */
        private double freightMoney;
        /**
         * The customer name and phone are free text with no format check.
         */
        private String custName;
        private String customerPhone;
        /**
         * carrierId is an int that reads 0 when unset, while the carrier's name, phone and legal
         * name beside it are text that reads null.
         */
        private int carrierId;
        private String carrierName;
        private String carrierPhone;
        private String carriersLegalName;

        public int getOrderPlanId() {
            return orderPlanId;
        }

        public void setOrderPlanId(int orderPlanId) {
            this.orderPlanId = orderPlanId;
        }

        public String getPlanSerialNum() {
            return planSerialNum;
        }

        public void setPlanSerialNum(String planSerialNum) {
            this.planSerialNum = planSerialNum;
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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public double getPlanNum() {
            return planNum;
        }

        public void setPlanNum(double planNum) {
            this.planNum = planNum;
        }

        public double getTransNum() {
            return transNum;
        }

        public void setTransNum(double transNum) {
            this.transNum = transNum;
        }

        public String getMeteringCompany() {
            return meteringCompany;
        }

        public void setMeteringCompany(String meteringCompany) {
            this.meteringCompany = meteringCompany;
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

        public long getCommissionTime() {
            return commissionTime;
        }

        public void setCommissionTime(long commissionTime) {
            this.commissionTime = commissionTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getClose() {
            return close;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSpecialCare() {
            return specialCare;
        }

        public void setSpecialCare(int specialCare) {
            this.specialCare = specialCare;
        }

        public int getCommissionStatus() {
            return commissionStatus;
        }

        public void setCommissionStatus(int commissionStatus) {
            this.commissionStatus = commissionStatus;
        }

        public String getSettingType() {
            return settingType;
        }

        public void setSettingType(String settingType) {
            this.settingType = settingType;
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

        public double getFreightMoney() {
            return freightMoney;
        }

        public void setFreightMoney(double freightMoney) {
            this.freightMoney = freightMoney;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public int getCarrierId() {
            return carrierId;
        }

        public void setCarrierId(int carrierId) {
            this.carrierId = carrierId;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public void setCarrierName(String carrierName) {
            this.carrierName = carrierName;
        }

        public String getCarrierPhone() {
            return carrierPhone;
        }

        public void setCarrierPhone(String carrierPhone) {
            this.carrierPhone = carrierPhone;
        }

        public String getCarriersLegalName() {
            return carriersLegalName;
        }

        public void setCarriersLegalName(String carriersLegalName) {
            this.carriersLegalName = carriersLegalName;
        }
    }
}
