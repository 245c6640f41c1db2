/*
 * Holds one page of invoice applications as a list of RecordsBean entries, each with its type,
 * status, order count, total amount and number. The outer object only wraps the list; readers take
 * it from getRecords and walk the entries.
 */
package com.pelterio.cfts.bean;

import java.util.List;

/**
 * One page of invoice applications. Only the records are read.
 */
public class BillHistoryBean {

    /**
     * Null until setRecords is called, so readers need a null check before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One invoice application. Money is in cents; descOne/descTwo are epoch milliseconds sent
     * as text (callers call toLong()).
     */
    public static class RecordsBean {

        /**
         * Int fields default to 0 when never set, so a 0 type or status cannot be told apart from
         * a missing value.
         */
        private int orderBillType;
        private String createTime;
        private int orderCount;
        /**
         * A value of 12345 stands for 123.45 once divided by 100; the double keeps the cents as
         * sent.
         */
        private double countMoney;
        /**
         * Empty or non-numeric text makes Kotlin's toLong() throw NumberFormatException, so both
         * desc fields must hold digits only.
         */
        private String descOne;
        private String descTwo;
        private int orderBillStatus;
        private String orderBillNum;
        private int orderBillId;

        public int getOrderBillType() {
            return orderBillType;
        }

        public void setOrderBillType(int orderBillType) {
            this.orderBillType = orderBillType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public double getCountMoney() {
            return countMoney;
        }

        public void setCountMoney(double countMoney) {
            this.countMoney = countMoney;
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

        public int getOrderBillStatus() {
            return orderBillStatus;
        }

        public void setOrderBillStatus(int orderBillStatus) {
            this.orderBillStatus = orderBillStatus;
        }

        public String getOrderBillNum() {
            return orderBillNum;
        }

        public void setOrderBillNum(String orderBillNum) {
            this.orderBillNum = orderBillNum;
        }

        public int getOrderBillId() {
            return orderBillId;
        }

        public void setOrderBillId(int orderBillId) {
            this.orderBillId = orderBillId;
        }
    }
}
