/*
 * Plain stand-in for Umeng common (com.umeng.umsdk:common). The served 9.4.4 jar is built for Android's
 * runtime (its classes carry no stack maps, so a JVM refuses to load them) and its analytics service
 * can't be reached here. init only keeps the settings.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    /**
     * pushSecret and deviceType go unused here, unlike Umeng.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }
}
