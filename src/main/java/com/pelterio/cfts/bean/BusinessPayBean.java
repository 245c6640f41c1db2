/*
 * Carries the payee details of the platform's receiving bank account: the account number, the
 * payee name and two bank name fields, all as text with no checks.
 */
package com.pelterio.cfts.bean;

/**
 * The platform account a company pays into by bank transfer.
 */
public class BusinessPayBean {

    /**
     * Kept as text so leading zeros and long digit runs survive, which a numeric type would drop
     * or round.
     */
    private String bankNumber;
    private String payeeName;
    private String dueBank;
    private String openBank;

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getDueBank() {
        return dueBank;
    }

    public void setDueBank(String dueBank) {
        this.dueBank = dueBank;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }
}
