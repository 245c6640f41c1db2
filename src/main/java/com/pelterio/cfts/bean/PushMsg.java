package com.pelterio.cfts.bean;

/**
 * Sticky RxBus event carrying the push device token once the push service registered.
 */
public class PushMsg {

    private String deviceToken;

    /**
     * Stores the token as given, null included.
     */
    public PushMsg(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Changes this same object, so every holder of it sees the new token.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
