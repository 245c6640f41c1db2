/*
 * Holds the reply to a card-binding request: a numeric state and card id, a response code and
 * message, two extra status strings and two serial strings, each with a plain getter and setter.
 */
package com.pelterio.cfts.bean;

public class BindOwnerCardBean {
    /**
     * state : 2
     * bindingCard_id : 11
     * msghd_rspcode : 000003
     * msghd_rspmsg : 验证码错误次数太多
     * qpy_opion : null
     * qpy_state : null
     * srl_platsrl : 10000020201116105513001
     * srl_ptnsrl : 202011161055130004e82ff8ab0aedcc8d5d
     */

    private int state;
    /**
     * state and bindingCard_id are ints and read 0 when never set.
     */
    private int bindingCard_id;
    /**
     * Kept as a String, so leading zeros such as those in the six-digit sample code survive.
     */
    private String msghd_rspcode;
    private String msghd_rspmsg;
    /**
     * qpy_opion and qpy_state are null in the sample; as Strings they stay null when absent.
     */
    private String qpy_opion;
    private String qpy_state;
    /**
     * The serials are Strings; the sample platform serial has 23 digits, too many for a long.
     */
    private String srl_platsrl;
    private String srl_ptnsrl;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBindingCard_id() {
        return bindingCard_id;
    }

    public void setBindingCard_id(int bindingCard_id) {
        this.bindingCard_id = bindingCard_id;
    }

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

    public String getQpy_opion() {
        return qpy_opion;
    }

    public void setQpy_opion(String qpy_opion) {
        this.qpy_opion = qpy_opion;
    }

    public String getQpy_state() {
        return qpy_state;
    }

    public void setQpy_state(String qpy_state) {
        this.qpy_state = qpy_state;
    }

    public String getSrl_platsrl() {
        return srl_platsrl;
    }

    public void setSrl_platsrl(String srl_platsrl) {
        this.srl_platsrl = srl_platsrl;
    }

    public String getSrl_ptnsrl() {
        return srl_ptnsrl;
    }

    public void setSrl_ptnsrl(String srl_ptnsrl) {
        this.srl_ptnsrl = srl_ptnsrl;
    }
}
