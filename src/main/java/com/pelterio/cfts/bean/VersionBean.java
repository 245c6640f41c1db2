/*
 * Holds the server's version answer as five text fields: two flag codes, a version number, the
 * update notes and a download path, each with a plain getter and setter.
 */
package com.pelterio.cfts.bean;

/**
 * The latest app version on the server. currentVersion and whetherToForceUpdate are "0"/"1".
 */
public class VersionBean {

    /**
     * The flags are Strings, not booleans, so callers compare them with equals on the text and
     * must handle null when a field was never set.
     */
    private String currentVersion;
    /**
     * Held as text, so comparing two versions as strings orders them by characters, not by number
     * parts: "1.10".compareTo("1.9") is negative.
     */
    private String versionNumber;
    private String updateContent;
    private String whetherToForceUpdate;
    private String latestVersionPath;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getWhetherToForceUpdate() {
        return whetherToForceUpdate;
    }

    public void setWhetherToForceUpdate(String whetherToForceUpdate) {
        this.whetherToForceUpdate = whetherToForceUpdate;
    }

    public String getLatestVersionPath() {
        return latestVersionPath;
    }

    public void setLatestVersionPath(String latestVersionPath) {
        this.latestVersionPath = latestVersionPath;
    }
}
