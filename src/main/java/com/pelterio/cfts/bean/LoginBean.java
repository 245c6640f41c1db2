/*
 * Holds a login result and the user's profile as seven text fields, each set and read through a
 * plain getter and setter pair with no checks or conversion. Any field that is never set stays
 * null, so a caller comparing a status code should call equals on the literal side or test for
 * null first.
 */
package com.pelterio.cfts.bean;

/**
 * Login result and user profile. The status fields are text codes ("0", "1", "2").
 */
public class LoginBean {

    /**
     * The token is kept as a String like the other six fields, and nothing here checks its format
     * or emptiness.
     */
    private String token;
    /**
     * The status codes are held as text, not numbers, so a comparison must use equals on the
     * string code rather than ==.
     */
    private String idCardStatus;
    private String companyStatus;
    private String username;
    private String realName;
    private String userId;
    private String auditStatus;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdCardStatus() {
        return idCardStatus;
    }

    public void setIdCardStatus(String idCardStatus) {
        this.idCardStatus = idCardStatus;
    }

    public String getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(String companyStatus) {
        this.companyStatus = companyStatus;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
