/*
 * Groups three lists of strings, for car type, cargo name and send/put address, each passed in and
 * out by reference without copying.
 */
package com.pelterio.cfts.bean;

import java.util.List;

public class CarCookSelectorBean {
    private List<String> carType;
    private List<String> cargoName;
    private List<String> sendPutAddr;

    public List<String> getCarType() {
        return carType;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getCarType. Until
     * it is set, the getter returns null.
     */
    public void setCarType(List<String> carType) {
        this.carType = carType;
    }

    public List<String> getCargoName() {
        return cargoName;
    }

    public void setCargoName(List<String> cargoName) {
        this.cargoName = cargoName;
    }

    public List<String> getSendPutAddr() {
        return sendPutAddr;
    }

    public void setSendPutAddr(List<String> sendPutAddr) {
        this.sendPutAddr = sendPutAddr;
    }
}
