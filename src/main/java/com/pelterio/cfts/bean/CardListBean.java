package com.pelterio.cfts.bean;

/**
 * A bank card bound to the owner's wallet, with the bank gateway's field names.
 * isWithdrawCard is the text "0"/"1" sent by the server. isCheck is a local selection flag;
 * Kotlin reads it both as isCheck and as check, so it has isCheck() and getCheck().
 */
public class CardListBean {

    /**
     * Every gateway field is a String, so values keep leading zeros and their exact spelling as
     * sent.
     */
    private String bankType;
    private String qpyAccno;
    private String bkaccAccno;
    private String qpyBkid;
    private String bankid;
    private String cltaccCltnm;
    private String qpyMobno;
    /**
     * isWithdrawCard is text, so compare it with "1" using equals, never ==. It is null when not
     * set.
     */
    private String isWithdrawCard;
    private String srlPtnsrl;
    /**
     * The flag starts false, so a freshly loaded card list shows nothing selected.
     */
    private boolean isCheck;

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getQpyAccno() {
        return qpyAccno;
    }

    public void setQpyAccno(String qpyAccno) {
        this.qpyAccno = qpyAccno;
    }

    public String getBkaccAccno() {
        return bkaccAccno;
    }

    public void setBkaccAccno(String bkaccAccno) {
        this.bkaccAccno = bkaccAccno;
    }

    public String getQpyBkid() {
        return qpyBkid;
    }

    public void setQpyBkid(String qpyBkid) {
        this.qpyBkid = qpyBkid;
    }

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getCltaccCltnm() {
        return cltaccCltnm;
    }

    public void setCltaccCltnm(String cltaccCltnm) {
        this.cltaccCltnm = cltaccCltnm;
    }

    public String getQpyMobno() {
        return qpyMobno;
    }

    public void setQpyMobno(String qpyMobno) {
        this.qpyMobno = qpyMobno;
    }

    public String getIsWithdrawCard() {
        return isWithdrawCard;
    }

    public void setIsWithdrawCard(String isWithdrawCard) {
        this.isWithdrawCard = isWithdrawCard;
    }

    public String getSrlPtnsrl() {
        return srlPtnsrl;
    }

    public void setSrlPtnsrl(String srlPtnsrl) {
        this.srlPtnsrl = srlPtnsrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Both getters return the same field, so a change to how the flag is stored must keep them in
     * step.
     */
    public boolean getCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
