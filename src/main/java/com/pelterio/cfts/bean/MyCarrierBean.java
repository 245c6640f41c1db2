/*
 * Holds one record of twelve fields about a consignor and a carrier: names, phones, legal person
 * names, ids, two int state values and a creation time kept as text. Each field has a plain getter
 * and setter with no checks, so the object is a mutable container. Int fields start at 0 and
 * String fields at null until set. Accessors are grouped in a different order from the fields, but
 * each pair reads and writes the field of the same name.
 */
package com.pelterio.cfts.bean;

public class MyCarrierBean {

    private String consignorName;
    private String consignorPhone;
    /**
     * Plain int with no range check. Since 0 is both the default and a value a caller may set, an
     * unset bean cannot be told apart from one set to 0; the same holds for startStopState.
     */
    private int status;
    private String carrierName;
    private int startStopState;
    /**
     * The three ids are int, so none can hold a value above Integer.MAX_VALUE (2147483647), and
     * each reads 0 until set.
     */
    private int consignorId;
    private int carriersConsignorId;
    private String carrierPhone;
    private String consignorLegalPersonName;
    /**
     * Stored as a String and never parsed, so whatever text the caller sets comes back unchanged
     * and no date format is enforced here.
     */
    private String createTime;
    private int carrierId;
    private String carrierLegalPersonName;

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierLegalPersonName() {
        return carrierLegalPersonName;
    }

    public void setCarrierLegalPersonName(String carrierLegalPersonName) {
        this.carrierLegalPersonName = carrierLegalPersonName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getConsignorId() {
        return consignorId;
    }

    public void setConsignorId(int consignorId) {
        this.consignorId = consignorId;
    }

    public int getCarriersConsignorId() {
        return carriersConsignorId;
    }

    public void setCarriersConsignorId(int carriersConsignorId) {
        this.carriersConsignorId = carriersConsignorId;
    }

    public String getConsignorLegalPersonName() {
        return consignorLegalPersonName;
    }

    public void setConsignorLegalPersonName(String consignorLegalPersonName) {
        this.consignorLegalPersonName = consignorLegalPersonName;
    }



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

    public int getStartStopState() {
        return startStopState;
    }

    public void setStartStopState(int startStopState) {
        this.startStopState = startStopState;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
