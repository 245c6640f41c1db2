package com.pelterio.cfts.bean;

/**
 * One goods category of the dictionary: code and display text.
 */
public class FindGoodsNameBean {

    /**
     * code identifies the category; data is only its display text.
     */
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
