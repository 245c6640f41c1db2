package com.pelterio.cfts.bean;

import java.util.List;

/**
 * Page of wallet transactions. The endpoint returns the records list directly.
 */
public class FindPayDetailsBean {

    /**
     * records stays null until set.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One wallet transaction. Amounts are in cents, createTime is epoch milliseconds, type is the
     * transaction kind as text.
     */
    public static class RecordsBean {

        /**
         * type is text, so compare it with equals.
         */
        private String type;
        /**
         * pymoney and money are both in cents, for example 1999.0 means 19.99. Round them before
         * display.
         */
        private double pymoney;
        private double money;
        /**
         * createTime is already a long here, unlike the text times of BillHistoryBean, so it needs
         * no parsing.
         */
        private long createTime;
        private String title;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getPymoney() {
            return pymoney;
        }

        public void setPymoney(double pymoney) {
            this.pymoney = pymoney;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
