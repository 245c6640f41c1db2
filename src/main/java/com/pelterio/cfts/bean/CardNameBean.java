/*
 * Carries seven String fields with plain accessors and no logic. Every field stays null until its
 * setter runs, and values are stored exactly as given.
 */
package com.pelterio.cfts.bean;

public class CardNameBean {
    private String bankid;
    private String ubankid;
    private String bankname;
    private String busitype;
    /**
     * sta is text, not a number, so any comparison against expected values must be a string
     * comparison.
     */
    private String sta;
    /**
     * Like the other fields, spec16 and spec32 are stored as given, with no check on length or
     * content.
     */
    private String spec16;
    private String spec32;

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getUbankid() {
        return ubankid;
    }

    public void setUbankid(String ubankid) {
        this.ubankid = ubankid;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBusitype() {
        return busitype;
    }

    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getSpec16() {
        return spec16;
    }

    public void setSpec16(String spec16) {
        this.spec16 = spec16;
    }

    public String getSpec32() {
        return spec32;
    }

    public void setSpec32(String spec32) {
        this.spec32 = spec32;
    }
}
