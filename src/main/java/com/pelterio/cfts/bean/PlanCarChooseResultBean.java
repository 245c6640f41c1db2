/*
 * Holds one ArrayList of PlanCarChooseBean under the name reslut, null until set; the getter
 * returns that same list.
 */
package com.pelterio.cfts.bean;

import java.util.ArrayList;

public class PlanCarChooseResultBean {
    private ArrayList<PlanCarChooseBean> reslut;

    public ArrayList<PlanCarChooseBean> getReslut() {
        return reslut;
    }

    public void setReslut(ArrayList<PlanCarChooseBean> reslut) {
        this.reslut = reslut;
    }
}
