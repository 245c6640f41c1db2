package com.pelterio.cfts.bean;

/**
 * One entry of the car type / car length dictionaries.
 */
public class CarChooseBean {

    private String carType;
    /**
     * carSize is text, so a length such as "4.2" keeps its exact spelling for display.
     */
    private String carSize;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarSize() {
        return carSize;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }
}
