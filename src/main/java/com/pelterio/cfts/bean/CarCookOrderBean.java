/*
 * Plain holder for an order-plan row: plan id and serial number, send and put addresses, goods and
 * customer names, planned quantity and update time, each with a getter and setter.
 */
package com.pelterio.cfts.bean;

public class CarCookOrderBean {


    /**
     * orderPlanId : 5
     * planSerialNum : 20190717-DT05
     * planNum : 15
     * updateTime : 1573705703737
     */

    private int orderPlanId;
    /**
     * sendAddr, putAddr, goodsName and custName are missing from the sample above and stay null
     * unless set.
     */
    private String planSerialNum;
    private String sendAddr;
    private String putAddr;
    private String goodsName;
    /**
     * A double, so fractional planned quantities fit; the sample shows 15.
     */
    private double planNum;
    private String custName;
    /**
     * A long, which the sample's 13-digit value needs since it exceeds int range.
     */
    private long updateTime;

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

    public String getSendAddr() {
        return sendAddr;
    }

    public void setSendAddr(String sendAddr) {
        this.sendAddr = sendAddr;
    }

    public String getPutAddr() {
        return putAddr;
    }

    public void setPutAddr(String putAddr) {
        this.putAddr = putAddr;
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

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
