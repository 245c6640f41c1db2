/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line): the answer to
 * QuickLogin.onePass.
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {

    void onGetTokenSuccess(String ydToken, String accessToken);

    void onGetTokenError(String ydToken, String msg);

    void onCancelGetToken();
}
