/*
 * Holds a single orderPlanId string with a getter and setter; it is null until set.
 */
package com.pelterio.cfts.bean;

public class NewNexGoBean {
        private String orderPlanId;

        public String getOrderPlanId() {
            return orderPlanId;
        }

        public void setOrderPlanId(String orderPlanId) {
            this.orderPlanId = orderPlanId;
        }
}
