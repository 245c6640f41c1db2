/*
 * Holds quantities and image references for a pickup and delivery record: pickup and receipt
 * amounts as doubles, measurement type and unit as strings, and three nested holders of image
 * strings. The nested classes are static, so they can be created without an outer instance, and
 * each has only getters and setters. PickImgsBean and ReceiptImgsBean have the same three fields
 * but are separate types.
 */
package com.pelterio.cfts.bean;

public class BillLadingBean {


    /**
     * pickGoodsNu : 15
     * receiptAmount : 875
     * measurementType : 1
     * unit : TUN
     * receiptImgs : {"receipts1":"","receipts2":"","receipts3":""}
     * pickImgs : {"receipts1":"","receipts2":"","receipts3":""}
     * uloadImgs : {"scenePicture":""}
     */

    private double pickGoodsNum;
    /**
     * 收货数量
     */
    private double receiptAmount;
    /**
     * measurementType and unit are strings; the sample above shows 1 and TUN, and nothing here
     * converts or checks them.
     */
    private String measurementType;
    private String unit;
    /**
     * The image holders stay null until set, so a caller reading getReceiptImgs().getReceipts1()
     * must check the holder first.
     */
    private ReceiptImgsBean receiptImgs;
    private PickImgsBean pickImgs;
    private UloadImgsBean uloadImgs;

    public double getPickGoodsNum() {
        return pickGoodsNum;
    }

    public void setPickGoodsNu(double pickGoodsNu) {
        this.pickGoodsNum = pickGoodsNu;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ReceiptImgsBean getReceiptImgs() {
        return receiptImgs;
    }

    public void setReceiptImgs(ReceiptImgsBean receiptImgs) {
        this.receiptImgs = receiptImgs;
    }

    public PickImgsBean getPickImgs() {
        return pickImgs;
    }

    public void setPickImgs(PickImgsBean pickImgs) {
        this.pickImgs = pickImgs;
    }

    public UloadImgsBean getUloadImgs() {
        return uloadImgs;
    }

    public void setUloadImgs(UloadImgsBean uloadImgs) {
        this.uloadImgs = uloadImgs;
    }

    /**
     * Holds three image strings, empty in the sample above; no count or order among them is
     * enforced.
     */
    public static class ReceiptImgsBean {
        /**
         * receipts1 :
         * receipts2 :
         * receipts3 :
         */

        private String receipts1;
        private String receipts2;
        private String receipts3;

        public String getReceipts1() {
            return receipts1;
        }

        public void setReceipts1(String receipts1) {
            this.receipts1 = receipts1;
        }

        public String getReceipts2() {
            return receipts2;
        }

        public void setReceipts2(String receipts2) {
            this.receipts2 = receipts2;
        }

        public String getReceipts3() {
            return receipts3;
        }

        public void setReceipts3(String receipts3) {
            this.receipts3 = receipts3;
        }
    }

    /**
     * Uses the same receipts1 to receipts3 names as ReceiptImgsBean, so callers read pickup images
     * through the same getter names.
     */
    public static class PickImgsBean {
        /**
         * receipts1 :
         * receipts2 :
         * receipts3 :
         */

        private String receipts1;
        private String receipts2;
        private String receipts3;

        public String getReceipts1() {
            return receipts1;
        }

        public void setReceipts1(String receipts1) {
            this.receipts1 = receipts1;
        }

        public String getReceipts2() {
            return receipts2;
        }

        public void setReceipts2(String receipts2) {
            this.receipts2 = receipts2;
        }

        public String getReceipts3() {
            return receipts3;
        }

        public void setReceipts3(String receipts3) {
            this.receipts3 = receipts3;
        }
    }

    /**
     * Holds a single scenePicture string, unlike the three-slot holders above.
     */
    public static class UloadImgsBean {
        /**
         * scenePicture :
         */

        private String scenePicture;

        public String getScenePicture() {
            return scenePicture;
        }

        public void setScenePicture(String scenePicture) {
            this.scenePicture = scenePicture;
        }
    }
}
