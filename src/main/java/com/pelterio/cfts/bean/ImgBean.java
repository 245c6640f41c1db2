package com.pelterio.cfts.bean;

/**
 * One uploaded feedback picture (its URL).
 */
public class ImgBean {

    private String img;

    /**
     * No no-arg constructor, so every instance is built with its URL. The URL is stored as given,
     * null included.
     */
    public ImgBean(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
