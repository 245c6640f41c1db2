/*
 * Models a three-level tree. The top bean has an evaluationType and a list of
 * EvaluationLabelsBeanX, each of which has an evaluationLevel and its own list of
 * EvaluationLabelsBean entries carrying an id, a level and label text. Lists are stored and
 * returned by reference, and any list left unset is null, so code walking the tree must check each
 * level.
 */
package com.pelterio.cfts.bean;

import java.util.List;

public class ContentBean {

    private int evaluationType;
    private List<EvaluationLabelsBeanX> evaluationLabels;

    public int getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    public List<EvaluationLabelsBeanX> getEvaluationLabels() {
        return evaluationLabels;
    }

    public void setEvaluationLabels(List<EvaluationLabelsBeanX> evaluationLabels) {
        this.evaluationLabels = evaluationLabels;
    }

    /**
     * Static nested class, so it can be created without a ContentBean instance; the same holds for
     * EvaluationLabelsBean inside it.
     */
    public static class EvaluationLabelsBeanX {

        private int evaluationLevel;
        /**
         * Shares the name evaluationLabels with the outer list but holds the inner label type, so
         * the two getEvaluationLabels methods return lists of different element types.
         */
        private List<EvaluationLabelsBean> evaluationLabels;

        public int getEvaluationLevel() {
            return evaluationLevel;
        }

        public void setEvaluationLevel(int evaluationLevel) {
            this.evaluationLevel = evaluationLevel;
        }

        public List<EvaluationLabelsBean> getEvaluationLabels() {
            return evaluationLabels;
        }

        public void setEvaluationLabels(List<EvaluationLabelsBean> evaluationLabels) {
            this.evaluationLabels = evaluationLabels;
        }


        public static class EvaluationLabelsBean {

            private int evaluationLabelId;
            /**
             * Each label carries its own level. Since no code compares them, it may differ from
             * the enclosing group's evaluationLevel.
             */
            private int evaluationLevel;
            private String labelContent;

            public int getEvaluationLabelId() {
                return evaluationLabelId;
            }

            public void setEvaluationLabelId(int evaluationLabelId) {
                this.evaluationLabelId = evaluationLabelId;
            }

            public int getEvaluationLevel() {
                return evaluationLevel;
            }

            public void setEvaluationLevel(int evaluationLevel) {
                this.evaluationLevel = evaluationLevel;
            }

            public String getLabelContent() {
                return labelContent;
            }

            public void setLabelContent(String labelContent) {
                this.labelContent = labelContent;
            }
        }
    }

}
