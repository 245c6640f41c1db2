/*
 * Plain mutable holder for an invoice header record. It holds the owning organisation's id and
 * name, tax and bank details, and a postal recipient with a province, city and district address.
 * Each field has a matching getter and setter with no checks, so null strings and zero ints are
 * kept as given.
 */
package com.pelterio.cfts.bean;

/**
 * 开票抬头
 */
public class BillHeadBean {

    /**
     * invoiceId is a String, while tissueId below is an int that reads 0 when never set.
     */
    private String invoiceId;
    private int tissueId;
    private String tissueName;
    /**
     * socialCreditCode, detailedAddr, custPhone, openingBank and payAccount are stored as given,
     * with no format or length checks.
     */
    private String socialCreditCode;
    private String detailedAddr;
    /**
     * A bare int with no named values here; when unset it reads 0.
     */
    private int invoiceType;
    private String custPhone;
    private String openingBank;
    private String payAccount;
    /**
     * mailPeople, mailPeoplePhone and the fields after them form the postal block, kept separate
     * from detailedAddr above.
     */
    private String mailPeople;
    private String mailPeoplePhone;
    private String mailAddrProvince;
    private String mailAddrCity;
    private String mailAddrDistrict;
    /**
     * postalDetailedAddr and postalCode complete the postal block; nothing here ties them to the
     * region fields or checks them.
     */
    private String postalDetailedAddr;
    private String postalCode;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getTissueId() {
        return tissueId;
    }

    public void setTissueId(int tissueId) {
        this.tissueId = tissueId;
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

    public String getDetailedAddr() {
        return detailedAddr;
    }

    public void setDetailedAddr(String detailedAddr) {
        this.detailedAddr = detailedAddr;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getMailPeople() {
        return mailPeople;
    }

    public void setMailPeople(String mailPeople) {
        this.mailPeople = mailPeople;
    }

    public String getMailPeoplePhone() {
        return mailPeoplePhone;
    }

    public void setMailPeoplePhone(String mailPeoplePhone) {
        this.mailPeoplePhone = mailPeoplePhone;
    }

    public String getMailAddrProvince() {
        return mailAddrProvince;
    }

    public void setMailAddrProvince(String mailAddrProvince) {
        this.mailAddrProvince = mailAddrProvince;
    }

    public String getMailAddrCity() {
        return mailAddrCity;
    }

    public void setMailAddrCity(String mailAddrCity) {
        this.mailAddrCity = mailAddrCity;
    }

    public String getMailAddrDistrict() {
        return mailAddrDistrict;
    }

    public void setMailAddrDistrict(String mailAddrDistrict) {
        this.mailAddrDistrict = mailAddrDistrict;
    }

    public String getPostalDetailedAddr() {
        return postalDetailedAddr;
    }

    public void setPostalDetailedAddr(String postalDetailedAddr) {
        this.postalDetailedAddr = postalDetailedAddr;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
