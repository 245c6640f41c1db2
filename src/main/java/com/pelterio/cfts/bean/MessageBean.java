/*
 * Models a page of push messages as a list of records. Each record is one message with a read
 * flag, a type, a title, a time, content lines and a nested reference to one waybill. The outer
 * class holds just the list, and both nested classes are static, so each can be built and filled
 * without an outer instance. Setters store the given list or object reference as it is, so later
 * changes to a list that was passed in show through the getter.
 */
package com.pelterio.cfts.bean;

import java.util.List;

/**
 * One page of push messages. Only the records are read.
 */
public class MessageBean {

    /**
     * Null until set, so a caller looping over it must check for null first.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One message. isRead is 0 for unread; optType tells which screen it leads to.
     */
    public static class RecordsBean {

        /**
         * An int, so a message never given a value reads as 0.
         */
        private int isRead;
        private int optType;
        private String title;
        private String createTime;
        /**
         * May be null or empty. Each entry is one line of text, and the list is kept by reference,
         * not copied.
         */
        private List<String> formContent;
        private int pushMessageHistoryId;
        /**
         * Stays null unless set, so any reader of its waybill fields needs a null check first.
         */
        private RequestParamBean requestParam;

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getOptType() {
            return optType;
        }

        public void setOptType(int optType) {
            this.optType = optType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<String> getFormContent() {
            return formContent;
        }

        public void setFormContent(List<String> formContent) {
            this.formContent = formContent;
        }

        public int getPushMessageHistoryId() {
            return pushMessageHistoryId;
        }

        public void setPushMessageHistoryId(int pushMessageHistoryId) {
            this.pushMessageHistoryId = pushMessageHistoryId;
        }

        public RequestParamBean getRequestParam() {
            return requestParam;
        }

        public void setRequestParam(RequestParamBean requestParam) {
            this.requestParam = requestParam;
        }
    }

    /**
     * The waybill a message refers to.
     */
    public static class RequestParamBean {

        /**
         * All three waybill values are text, so a caller must parse receiptAmount before doing any
         * arithmetic with it.
         */
        private String pickGoodsNum;
        private String receiptAmount;
        private String waybillNum;

        public String getPickGoodsNum() {
            return pickGoodsNum;
        }

        public void setPickGoodsNum(String pickGoodsNum) {
            this.pickGoodsNum = pickGoodsNum;
        }

        public String getReceiptAmount() {
            return receiptAmount;
        }

        public void setReceiptAmount(String receiptAmount) {
            this.receiptAmount = receiptAmount;
        }

        public String getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(String waybillNum) {
            this.waybillNum = waybillNum;
        }
    }
}
