/*
 * Holds a driver name and phone, a license type, a plate number, a check string, a tran id and a
 * click flag, with plain accessors. It is Serializable, and every field is a String or a boolean.
 */
package com.pelterio.cfts.bean;

import java.io.Serializable;

public class IssCarCookChooseBean implements Serializable {
    private String driverPhone;
    private String driverName;
    private String licenseType;
    /**
     * check is a String rather than a boolean, so any test on it is a string comparison and an
     * unset value is null.
     */
    private String check;
    /**
     * The field is named isClick, but its accessors are isClick() and setClick(), so under
     * JavaBeans naming the property is click. It starts false.
     */
    private boolean isClick;
    private String tranId;

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field like the others and stays
     * null until setPlateNum runs.
     */
    private String plateNum;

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

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }
}
