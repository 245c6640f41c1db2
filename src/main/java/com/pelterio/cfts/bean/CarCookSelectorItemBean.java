package com.pelterio.cfts.bean;

/**
 * One filter chip on the familiar-car selector: a title and whether it is ticked.
 */
public class CarCookSelectorItemBean {

    private String title;
    private boolean isCheck;

    /**
     * Title and ticked state are both given here. There is no no-argument constructor, and
     * setCheck toggles the chip later.
     */
    public CarCookSelectorItemBean(String title, boolean isCheck) {
        this.title = title;
        this.isCheck = isCheck;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
