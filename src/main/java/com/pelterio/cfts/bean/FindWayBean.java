/*
 * Models a page of saved routes, each pairing a loading address with an unloading one by id and
 * name, with distance, way text and text coordinates for both ends. As with the address page, the
 * nested record is static and Serializable by itself, so it can be passed in an Intent while the
 * wrapper is not.
 */
package com.pelterio.cfts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of saved routes. The endpoint returns the records list directly.
 */
public class FindWayBean {

    /**
     * Null until setRecords is called, so check it before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One saved route (loading to unloading address). Coordinates come as text. Serializable: it
     * is passed to the edit screen in an Intent.
     */
    public static class RecordsBean implements Serializable {

        /**
         * All fields are int or String, so a record serializes whole. No serialVersionUID is
         * declared, so the JVM derives one from the class shape, and any new field must itself be
         * Serializable.
         */
        private int wayId;
        /**
         * Two separate int flags that both default to 0 when unset; nothing here ties one to the
         * other.
         */
        private int status;
        private int commonRouteStatus;
        private String deliveryAddrName;
        private String receiptAddrName;
        /**
         * Address ids are text here while FindAddrBean.RecordsBean.addrId is an int, so matching a
         * route end to a saved address needs a conversion such as String.valueOf(addrId).
         */
        private String deliveryAddrId;
        private String receiptAddrId;
        /**
         * Distance is text, so summing or comparing routes needs it parsed first: compared as
         * strings, "12.5" sorts before "9".
         */
        private String deliveryReceiptDistance;
        private String deliveryReceiptWay;
        /**
         * The four coordinates are text, delivery end first and then receipt end; each must be
         * parsed before use, and null or non-numeric text fails to parse.
         */
        private String deliveryLongitude;
        private String deliveryLatitude;
        private String receiptLongitude;
        private String receiptLatitude;

        public int getWayId() {
            return wayId;
        }

        public void setWayId(int wayId) {
            this.wayId = wayId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCommonRouteStatus() {
            return commonRouteStatus;
        }

        public void setCommonRouteStatus(int commonRouteStatus) {
            this.commonRouteStatus = commonRouteStatus;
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

        public String getDeliveryAddrId() {
            return deliveryAddrId;
        }

        public void setDeliveryAddrId(String deliveryAddrId) {
            this.deliveryAddrId = deliveryAddrId;
        }

        public String getReceiptAddrId() {
            return receiptAddrId;
        }

        public void setReceiptAddrId(String receiptAddrId) {
            this.receiptAddrId = receiptAddrId;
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
    }
}
