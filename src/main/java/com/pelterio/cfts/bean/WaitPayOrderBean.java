/*
 * Models a page of waybills awaiting payment as a list of records. Each record is one waybill with
 * its route, driver, plan and waybill numbers, goods, descriptions, freight, order date and status
 * fields. The outer class wraps only the list, and the static nested class RecodsBean carries
 * every field behind plain accessors with no parsing. Most numbers arrive as Strings, so callers
 * convert them before arithmetic or date formatting; ysMessageNum and waybillStatus are already
 * numeric.
 */
package com.pelterio.cfts.bean;

import java.util.List;

/**
 * One page of waybills waiting for payment. Only the records are read.
 */
public class WaitPayOrderBean {

    /**
     * The element type is spelled RecodsBean here, unlike the RecordsBean of the sibling page
     * classes, and callers must name it that way.
     */
    private List<RecodsBean> records;

    public List<RecodsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecodsBean> records) {
        this.records = records;
    }

    /**
     * One waybill to pay. Numbers that callers convert with toDouble()/toLong() arrive as text;
     * money is in cents, dates in epoch milliseconds.
     */
    public static class RecodsBean {

        /**
         * Each end of the route has a province, a city and a district code field, all Strings that
         * stay null until set.
         */
        private String deliveryProvince;
        private String deliveryCity;
        private String deliveryDistrictCode;
        private String receiptProvince;
        private String receiptCity;
        private String receiptDistrictCode;
        /**
         * The driver name and phone are free text with no format check.
         */
        private String driverName;
        private String driverPhone;
        /**
         * planSerialNum and waybillNum are both Strings, so comparing two records by them needs
         * equals, not ==.
         */
        private String planSerialNum;
        private String waybillNum;
        private String goodsName;
        private String unit;
        /**
         * descOne and descTwo are two free-text fields, with no rule on which one is filled.
         */
        private String descOne;
        private String descTwo;
        /**
         * freight and freight1 are separate text amounts. Double.parseDouble throws on null or
         * blank text, so callers should check either one before parsing it.
         */
        private String freight;
        private String freight1;
        /**
         * Held as text, so Long.parseLong fails on anything but digits, such as "1.5" or a value
         * containing dashes.
         */
        private String orderDate;
        /**
         * Unlike the text amounts beside it, this count is a double and reads 0.0 when unset.
         */
        private double ysMessageNum;
        private String checkNum;
        /**
         * customerPayStatus is a text code while waybillStatus below is an int, so one is tested
         * with equals and the other with ==.
         */
        private String customerPayStatus;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real 0 code.
         */
        private int waybillStatus;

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

        public String getDescOne() {
            return descOne;
        }

        public void setDescOne(String descOne) {
            this.descOne = descOne;
        }

        public String getDescTwo() {
            return descTwo;
        }

        public void setDescTwo(String descTwo) {
            this.descTwo = descTwo;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getFreight1() {
            return freight1;
        }

        public void setFreight1(String freight1) {
            this.freight1 = freight1;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public double getYsMessageNum() {
            return ysMessageNum;
        }

        public void setYsMessageNum(double ysMessageNum) {
            this.ysMessageNum = ysMessageNum;
        }

        public String getCheckNum() {
            return checkNum;
        }

        public void setCheckNum(String checkNum) {
            this.checkNum = checkNum;
        }

        public String getCustomerPayStatus() {
            return customerPayStatus;
        }

        public void setCustomerPayStatus(String customerPayStatus) {
            this.customerPayStatus = customerPayStatus;
        }

        public int getWaybillStatus() {
            return waybillStatus;
        }

        public void setWaybillStatus(int waybillStatus) {
            this.waybillStatus = waybillStatus;
        }
    }
}
