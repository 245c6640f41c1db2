package com.pelterio.cfts.bean;

import java.io.Serializable;

/**
 * Last known position of one truck. Serializable: a list of them goes to the map screen in an
 * Intent. utc is the position time in epoch milliseconds, sent as text.
 */
public class CarAddressBean implements Serializable {

    /**
     * Every field here is a primitive or a String, which keeps the class serializable for the
     * Intent. A field of a type that is not serializable would make writing the list fail.
     */
    private double latitude;
    private double longitude;
    private String plateNum;
    /**
     * utc must be parsed before comparing, because text order differs from numeric order, for
     * example "9" sorts after "10".
     */
    private String utc;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getUtc() {
        return utc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }
}
