/*
 * Stand-in for com.zym.map, a private address-picker library that no registry serves: the look of the
 * picker screen (colours, texts, icon resource ids). The callers build one but never hand it to the
 * screen, so the stand-in screen (ActivityMapMainIndex) does not read it.
 */
package com.zym.map.base.entity;

public class Customize {
    private int bgColor;
    private String backText;
    private int backColor;
    private String title;
    private int titleColor;
    private int searchIcon;
    private int confirmBg;
    private String confirmText;
    private int confirmTextColor;
    private int locationCenterIcon;
    private int locationBackIcon;
    private int rvSelectIcon;
    private int searchBackIcon;
    private String searchInputHint;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBackText() {
        return backText;
    }

    public void setBackText(String backText) {
        this.backText = backText;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getSearchIcon() {
        return searchIcon;
    }

    public void setSearchIcon(int searchIcon) {
        this.searchIcon = searchIcon;
    }

    public int getConfirmBg() {
        return confirmBg;
    }

    public void setConfirmBg(int confirmBg) {
        this.confirmBg = confirmBg;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public int getConfirmTextColor() {
        return confirmTextColor;
    }

    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }

    public int getLocationCenterIcon() {
        return locationCenterIcon;
    }

    public void setLocationCenterIcon(int locationCenterIcon) {
        this.locationCenterIcon = locationCenterIcon;
    }

    public int getLocationBackIcon() {
        return locationBackIcon;
    }

    public void setLocationBackIcon(int locationBackIcon) {
        this.locationBackIcon = locationBackIcon;
    }

    public int getRvSelectIcon() {
        return rvSelectIcon;
    }

    public void setRvSelectIcon(int rvSelectIcon) {
        this.rvSelectIcon = rvSelectIcon;
    }

    public int getSearchBackIcon() {
        return searchBackIcon;
    }

    public void setSearchBackIcon(int searchBackIcon) {
        this.searchBackIcon = searchBackIcon;
    }

    public String getSearchInputHint() {
        return searchInputHint;
    }

    public void setSearchInputHint(String searchInputHint) {
        this.searchInputHint = searchInputHint;
    }
}
