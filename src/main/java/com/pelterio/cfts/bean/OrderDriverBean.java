package com.pelterio.cfts.bean;

import java.io.Serializable;

/**
 * A driver who can be given an order. isClick is a local selection flag. Serializable: the
 * chosen drivers go between screens in an Intent.
 */
public class OrderDriverBean implements Serializable {

    private String driverName;
    private String driverPhone;
    private String plateNum;
    private String licenseType;
    private String tranId;
    /**
     * Every field must stay Serializable (String and boolean here), or passing the bean in an
     * Intent fails. isClick defaults to false, so a new driver starts unselected.
     */
    private boolean isClick;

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

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    /**
     * The getter keeps the "is" prefix and the setter drops it: isClick() and setClick().
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
