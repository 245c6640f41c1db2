package com.pelterio.cfts.bean;

/**
 * Where the truck of a waybill is, plus the delivery point. The delivery coordinates come
 * as text, the rail (truck) coordinates as numbers.
 */
public class FindCarLocationBean {

    /**
     * The delivery point is text and must be parsed before use.
     */
    private String deliveryLongitude;
    private String deliveryLatitude;
    /**
     * The rail coordinates are doubles and read 0.0 when never set, which is a point that looks
     * valid.
     */
    private double railLatitude;
    private double railLongitude;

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

    public double getRailLatitude() {
        return railLatitude;
    }

    public void setRailLatitude(double railLatitude) {
        this.railLatitude = railLatitude;
    }

    public double getRailLongitude() {
        return railLongitude;
    }

    public void setRailLongitude(double railLongitude) {
        this.railLongitude = railLongitude;
    }
}
