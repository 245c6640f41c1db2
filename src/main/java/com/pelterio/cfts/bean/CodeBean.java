package com.pelterio.cfts.bean;

/**
 * Payload of the app's QR codes (written with Gson, read back from a scan). type tells what
 * the code carries: "1"/"2" driver or plan codes, "4" a carrier.
 */
public class CodeBean {

    /**
     * type is text, so compare it with "4", not the number 4. It stays null when the payload has
     * no type.
     */
    private String type;
    private String code;
    private String planSerialNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlanSerialNum() {
        return planSerialNum;
    }

    public void setPlanSerialNum(String planSerialNum) {
        this.planSerialNum = planSerialNum;
    }
}
