/*
 * Plain stand-in for Umeng push (com.umeng.umsdk:push 6.0.1). The served AAR is built for Android's
 * runtime (its classes carry no stack maps, so a JVM refuses to load them) and the push service that
 * hands out device tokens can't be reached here: the agent makes this install's device token itself,
 * once, when it is created, and register hands that token, on the main thread, to onSuccess, as the
 * push service does.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    /** This install's device token: one per process, the same for every register. */
    private final String deviceToken = UUID.randomUUID().toString();

    private String resourcePackageName;
    private int displayNotificationNumber;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Empty in this stub; Umeng's onAppStart records the app start for push statistics.
     */
    public void onAppStart() {
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    public void setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
    }

    public int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public void setDisplayNotificationNumber(int displayNotificationNumber) {
        this.displayNotificationNumber = displayNotificationNumber;
    }
}
