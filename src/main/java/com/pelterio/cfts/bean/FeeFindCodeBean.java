package com.pelterio.cfts.bean;

import java.util.List;

/**
 * Fee-rule dictionary. The JSON key is "YF", so the field is named YF.
 */
public class FeeFindCodeBean {

    /**
     * The field name matches the key. Renaming it to a Java-style name without mapping the key
     * would leave the list null.
     */
    private List<YFBean> YF;

    public List<YFBean> getYF() {
        return YF;
    }

    public void setYF(List<YFBean> YF) {
        this.YF = YF;
    }

    /**
     * One measurement type: its code and its display text.
     */
    public static class YFBean {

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
}
