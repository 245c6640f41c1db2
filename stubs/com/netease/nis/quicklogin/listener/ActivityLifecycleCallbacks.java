/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line): lifecycle events of the
 * one-click login page, set with UnifyUiConfig.Builder.setActivityLifecycleCallbacks.
 */
package com.netease.nis.quicklogin.listener;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
