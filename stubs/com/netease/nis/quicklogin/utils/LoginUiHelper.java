/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line): only the click listener
 * for custom views added to the login page is used.
 */
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {

    private LoginUiHelper() {
    }

    /** Click on a view added with UnifyUiConfig.Builder.addCustomView. */
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
