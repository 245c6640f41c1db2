/*
 * Holds five String fields and one int state, with plain getters and setters and no validation.
 */
package com.pelterio.cfts.bean;

public class ComPanyBean {
    private String bankType;
    private String cltaccCltnm;
    private String cltCdno;
    /**
     * Primitive int, so a bean whose state was never set reports 0, the same as an explicit 0.
     */
    private int state;
    private String bkaccPhone;
    /**
     * Kept as a String, which preserves any leading zeros that a numeric type would drop.
     */
    private String bkaccAccno;
    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getCltaccCltnm() {
        return cltaccCltnm;
    }

    public void setCltaccCltnm(String cltaccCltnm) {
        this.cltaccCltnm = cltaccCltnm;
    }

    public String getCltCdno() {
        return cltCdno;
    }

    public void setCltCdno(String cltCdno) {
        this.cltCdno = cltCdno;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBkaccPhone() {
        return bkaccPhone;
    }

    public void setBkaccPhone(String bkaccPhone) {
        this.bkaccPhone = bkaccPhone;
    }

    public String getBkaccAccno() {
        return bkaccAccno;
    }

    public void setBkaccAccno(String bkaccAccno) {
        this.bkaccAccno = bkaccAccno;
    }

}
