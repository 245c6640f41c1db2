/*
 * Describes a driver found by scanning a QR code: his names, his code, a plain string list named
 * list, and a list named list2 whose entries each hold one route display line. Both lists are null
 * until set, so readers check them before joining or showing them.
 */
package com.pelterio.cfts.bean;

import java.util.List;

/**
 * A driver found by scanning his QR code, with the goods and routes he carries.
 */
public class FindCodeBean {

    private String realName;
    private String loginName;
    private String code;
    private List<String> list;
    private List<List2Bean> list2;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<List2Bean> getList2() {
        return list2;
    }

    public void setList2(List<List2Bean> list2) {
        this.list2 = list2;
    }

    /**
     * One route as display text.
     */
    public static class List2Bean {

        /**
         * Holds only the finished display text, so the route cannot be split back into its loading
         * and unloading points here.
         */
        private String sendPutAddrString;

        public String getSendPutAddrString() {
            return sendPutAddrString;
        }

        public void setSendPutAddrString(String sendPutAddrString) {
            this.sendPutAddrString = sendPutAddrString;
        }
    }
}
