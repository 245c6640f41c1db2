/*
 * Holds six String values, each with a plain getter and setter and no checks, all null until set.
 * Four of them share names with the fields of PayBankBean; the others are imageurl and url.
 * Underscored names are used as they stand, so the bean property for getSrl_platsrl is
 * srl_platsrl. The two url fields are plain text and are neither parsed nor validated here.
 */
package com.pelterio.cfts.bean;

public class PayVxBean {

    private String msghd_rspcode;
    private String msghd_rspmsg;
    private String billinfo_billno;
    private String imageurl;
    private String srl_platsrl;
    private String url;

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

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSrl_platsrl() {
        return srl_platsrl;
    }

    public void setSrl_platsrl(String srl_platsrl) {
        this.srl_platsrl = srl_platsrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
