package com.pelterio.cfts.bean;

/**
 * One feedback category chip: its text and the type code sent with the feedback.
 */
public class IdeaBean {

    private String note;
    private String type;

    /**
     * Both values come only from this constructor, so each chip is built in code.
     */
    public IdeaBean(String note, String type) {
        this.note = note;
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
