/*
 * Describes one familiar car for a list screen: route text, driver, plate, car type, cargo, a note
 * count and the last update time, plus a selection flag the screen toggles. Server fields and the
 * local flag live in one object, and a newly built instance starts with isCheck false, so a fresh
 * copy of the list shows nothing selected.
 */
package com.pelterio.cfts.bean;

/**
 * A familiar car (driver the owner has worked with). updateTime is epoch milliseconds.
 * isCheck is a local selection flag, not sent by the server.
 */
public class CarCookBean {

    private String sendAddr;
    private String putAddr;
    private String driverName;
    private String driverPhone;
    private String plateNum;
    private String carType;
    private String cargoName;
    private int noteCount;
    /**
     * Reads 0 when never set; 0 as epoch milliseconds is the epoch start, so check for 0 before
     * formatting it as a time.
     */
    private long updateTime;
    /**
     * The two ids differ in type: ripeCarId defaults to 0 while tranId defaults to null when
     * unset.
     */
    private int ripeCarId;
    private String tranId;
    private boolean isCheck;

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

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getRipeCarId() {
        return ripeCarId;
    }

    public void setRipeCarId(int ripeCarId) {
        this.ripeCarId = ripeCarId;
    }

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    /**
     * With the field named isCheck, this getter and setCheck form a bean property named check, not
     * isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
