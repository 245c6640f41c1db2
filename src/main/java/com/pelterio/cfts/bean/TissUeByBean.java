/*
 * Holds who a plan is issued by as five text fields: a person type code, tissueName, a social
 * credit code, and a card name and number. They have plain accessors and no checks.
 */
package com.pelterio.cfts.bean;

/**
 * The organisation (or person) a plan is issued by. personType is "1", "2" or "3".
 */
public class TissUeByBean {

    /**
     * A text code, so tests must use equals against string literals; it is null until set.
     */
    private String personType;
    private String tissueName;
    /**
     * socialCreditCode and the card fields sit side by side, and nothing here requires one of them
     * to be filled rather than the other.
     */
    private String socialCreditCode;
    private String cardName;
    private String cardNum;

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getTissueName() {
        return tissueName;
    }

    public void setTissueName(String tissueName) {
        this.tissueName = tissueName;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
