/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line): the answer to
 * QuickLogin.prefetchMobileNumber. An abstract class, so Kotlin callers write `object : ...() {`.
 */
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginPreMobileListener {

    public abstract void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    public abstract void onGetMobileNumberError(String ydToken, String msg);

    /** Extra fields sent with an answer; returns whether they were handled (not by default). */
    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
