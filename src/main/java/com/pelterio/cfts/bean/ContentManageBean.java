/*
 * Wraps one page of driver evaluations: each record holds the star type, order number, driver,
 * plate, creation time and a list of label entries, each carrying one label text. Readers go from
 * page to records to labels, and each list may be null when never set.
 */
package com.pelterio.cfts.bean;

import java.util.List;

/**
 * One page of driver evaluations. Only the records are read.
 */
public class ContentManageBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One evaluation: type 1..5 is also the star count.
     */
    public static class RecordsBean {

        /**
         * A value of 4 means four stars; the int defaults to 0 when unset, which falls outside the
         * 1..5 range.
         */
        private int evaluationType;
        private String orderNo;
        private String driverName;
        private String plateNum;
        /**
         * Kept as the text the server sends; nothing here parses it.
         */
        private String createTime;
        /**
         * Null until set, so drawing the label chips needs a null check; an empty list means no
         * labels.
         */
        private List<EvaluationLabelsBean> evaluationLabels;

        public int getEvaluationType() {
            return evaluationType;
        }

        public void setEvaluationType(int evaluationType) {
            this.evaluationType = evaluationType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getPlateNum() {
            return plateNum;
        }

        public void setPlateNum(String plateNum) {
            this.plateNum = plateNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<EvaluationLabelsBean> getEvaluationLabels() {
            return evaluationLabels;
        }

        public void setEvaluationLabels(List<EvaluationLabelsBean> evaluationLabels) {
            this.evaluationLabels = evaluationLabels;
        }
    }

    /**
     * One label attached to an evaluation.
     */
    public static class EvaluationLabelsBean {

        private String labelContent;

        public String getLabelContent() {
            return labelContent;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }
    }
}
