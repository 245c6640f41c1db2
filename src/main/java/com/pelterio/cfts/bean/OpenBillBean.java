/*
 * Wraps a list of bill records; the outer class holds only that list. Each record holds a
 * waybill's route (provinces and cities), driver, goods, plan serial number, freight, a money
 * total, a unit, a sign-in time as a long and a boolean check flag. The record type is a
 * non-static inner class, so every record instance belongs to an enclosing OpenBillBean. The list
 * starts null, and the getter returns the same reference the setter stored, so changes made
 * through either side are seen by the other.
 */
package com.pelterio.cfts.bean;

import java.util.List;

public class OpenBillBean {

    /**
     * Null until setRecords is called, so code iterating it must check for null first.
     */
    private List<OpenBillDataBean> records;


    public List<OpenBillDataBean> getRecords() {
        return records;
    }

    public void setRecords(List<OpenBillDataBean> records) {
        this.records = records;
    }

    /**
     * Non-static inner class: outside OpenBillBean a record must be created as outer.new
     * OpenBillDataBean(), and each record keeps a hidden reference to its outer instance.
     */
    public class OpenBillDataBean {

        private String deliveryCity;
        private String waybillNum;
        /**
         * The getter is isCheck() and the setter setCheck(), so the JavaBeans property name is
         * check, not isCheck; it defaults to false.
         */
        private boolean isCheck;
        /**
         * Money values are double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round
         * before display or comparison.
         */
        private double countMoney;
        private String unit;

        public double getCountMoney() {
            return countMoney;
        }

        public void setCountMoney(double countMoney) {
            this.countMoney = countMoney;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Kept as a raw long with no unit fixed here; it reads 0 when unset.
         */
        private long signInDate;
        private String deliveryProvince;
        private String planSerialNum;
        private double freight;
        private String driverName;
        private String driverPhone;
        private String goodsName;
        private String receiptCity;
        private String receiptProvince;

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public String getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(String waybillNum) {
            this.waybillNum = waybillNum;
        }

        public long getSignInDate() {
            return signInDate;
        }

        public void setSignInDate(long signInDate) {
            this.signInDate = signInDate;
        }

        public String getDeliveryProvince() {
            return deliveryProvince;
        }

        public void setDeliveryProvince(String deliveryProvince) {
            this.deliveryProvince = deliveryProvince;
        }

        public String getPlanSerialNum() {
            return planSerialNum;
        }

        public void setPlanSerialNum(String planSerialNum) {
            this.planSerialNum = planSerialNum;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getReceiptCity() {
            return receiptCity;
        }

        public void setReceiptCity(String receiptCity) {
            this.receiptCity = receiptCity;
        }

        public String getReceiptProvince() {
            return receiptProvince;
        }

        public void setReceiptProvince(String receiptProvince) {
            this.receiptProvince = receiptProvince;
        }
    }
}
