package com.pelterio.cfts.bean;

/**
 * One carrier found by a phone-or-name search. It is also posted on RxBus (empty) after a
 * carrier was added, so the carrier lists reload.
 */
public class AddCarrierBean {

    /**
     * carrierId is a primitive, so an instance that was never filled, like the empty reload event,
     * reads 0 rather than null.
     */
    private int carrierId;
    /**
     * The phone is kept as text, so leading zeros and separators survive.
     */
    private String carrierPhone;
    private String carrierName;
    private String carriersLegalName;

    public int getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarriersLegalName() {
        return carriersLegalName;
    }

    public void setCarriersLegalName(String carriersLegalName) {
        this.carriersLegalName = carriersLegalName;
    }
}
