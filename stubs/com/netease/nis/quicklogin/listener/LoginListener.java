/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line): events of the one-click
 * login page, set with UnifyUiConfig.Builder.setLoginListener.
 */
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

public abstract class LoginListener {

    /**
     * Called when the login button is pressed while the privacy box is unchecked. Return true when
     * the override has told the user itself; false (the default) leaves that to the login page.
     */
    public boolean onDisagreePrivacy(TextView privacyTv, Button btnLogin) {
        return false;
    }
}
