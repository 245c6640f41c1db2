/*
 * Holds five String fields: an order plan id, delivery and receipt addresses, a plan serial number
 * and a phone. Each has a plain getter and setter with no format checks. All start null, and
 * values are stored exactly as given; nothing here trims or validates them.
 */
package com.pelterio.cfts.bean;

public class WayBillCodeBean {

    /**
     * orderPlanId is a String here, as in NewNexGoBean, so an id is compared as text rather than
     * as a number.
     */
    private String orderPlanId;
    private String deliveryAddr;
    private String planSerialNum;
    private String phone;
    private String receiptAddr;

    public String getReceiptAddr() {
        return receiptAddr;
    }

    public void setReceiptAddr(String receiptAddr) {
        this.receiptAddr = receiptAddr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlanSerialNum() {
        return planSerialNum;
    }

    public void setPlanSerialNum(String planSerialNum) {
        this.planSerialNum = planSerialNum;
    }

    public String getDeliveryAddr() {
        return deliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }
}
