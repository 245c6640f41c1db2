package com.pelterio.cfts.bean;

/**
 * RxBus event asking the main screen to switch to the given tab page.
 */
public class CheckOutFragmentBean {

    /**
     * There is no no-argument constructor, so every event carries a page.
     */
    private int page;

    public CheckOutFragmentBean(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
