package com.pelterio.cfts.bean;

/**
 * One settlement way on the plan screen: its name and its type code.
 */
public class SelectorPayWayBean {

    private String name;
    private int type;

    /**
     * No no-arg constructor, so name and type are always set together.
     */
    public SelectorPayWayBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
