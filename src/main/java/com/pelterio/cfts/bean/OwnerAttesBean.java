/*
 * Holds a person's ID verification data: the card number and name, a status code and two image URL
 * strings, each a text field with a plain getter and setter. Every field is null until set, and
 * nothing here checks formats.
 */
package com.pelterio.cfts.bean;

/**
 * Personal ID verification state of the owner.
 */
public class OwnerAttesBean {

    private String cardNum;
    private String cardName;
    /**
     * A text code, so compare it with equals on the string.
     */
    private String status;
    private String cardProsImgUrl;
    private String cardConsImgUrl;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCardProsImgUrl() {
        return cardProsImgUrl;
    }

    public void setCardProsImgUrl(String cardProsImgUrl) {
        this.cardProsImgUrl = cardProsImgUrl;
    }

    public String getCardConsImgUrl() {
        return cardConsImgUrl;
    }

    public void setCardConsImgUrl(String cardConsImgUrl) {
        this.cardConsImgUrl = cardConsImgUrl;
    }
}
