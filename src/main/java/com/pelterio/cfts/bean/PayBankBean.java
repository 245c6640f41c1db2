/*
 * Holds four String values, each with a plain getter and setter and no checks, all null until set.
 * The underscored names are kept as written in fields and accessors alike, so the bean property
 * names follow that spelling: getMsghd_rspcode maps to msghd_rspcode.
 */
package com.pelterio.cfts.bean;

public class PayBankBean {

    private String msghd_rspcode;
    private String msghd_rspmsg;
    private String billinfo_billno;
    private String srl_platsrl;

    public String getMsghd_rspcode() {
        return msghd_rspcode;
    }

    public void setMsghd_rspcode(String msghd_rspcode) {
        this.msghd_rspcode = msghd_rspcode;
    }

    public String getMsghd_rspmsg() {
        return msghd_rspmsg;
    }

    public void setMsghd_rspmsg(String msghd_rspmsg) {
        this.msghd_rspmsg = msghd_rspmsg;
    }

    public String getBillinfo_billno() {
        return billinfo_billno;
    }

    public void setBillinfo_billno(String billinfo_billno) {
        this.billinfo_billno = billinfo_billno;
    }

    public String getSrl_platsrl() {
        return srl_platsrl;
    }

    public void setSrl_platsrl(String srl_platsrl) {
        this.srl_platsrl = srl_platsrl;
    }
}
