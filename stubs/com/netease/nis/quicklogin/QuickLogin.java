/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line), which no registry here
 * serves. A plain stand-in, not a rebuild: there is no carrier gateway on this device, so no one-click
 * number is ever available. Every request is answered, on the main thread, with an error, and the
 * caller falls back to its phone-number login. No login page is ever opened.
 */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final String TAG = "QuickLogin";
    /** The answer to every request: this device has no number that can be read without an SMS code. */
    private static final String NO_NUMBER = "无可用的本机号码";

    private static QuickLogin instance;

    private final Context context;
    private final String businessId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugMode;
    private int prefetchNumberTimeout;
    private int fetchNumberTimeout;
    private UnifyUiConfig unifyUiConfig;

    private QuickLogin(Context context, String businessId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.businessId = businessId;
    }

    /** One instance per process; the first call fixes the business id. */
    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin(context, businessId);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setPrefetchNumberTimeout(int timeout) {
        this.prefetchNumberTimeout = timeout;
    }

    public void setFetchNumberTimeout(int timeout) {
        this.fetchNumberTimeout = timeout;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.unifyUiConfig = config;
    }

    /** Reports, on the main thread, that no one-click number is available. */
    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        log("prefetchMobileNumber: " + NO_NUMBER);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetMobileNumberError("", NO_NUMBER);
            }
        });
    }

    /** Reports, on the main thread, that no token can be had without a one-click number. */
    public void onePass(final QuickLoginTokenListener listener) {
        log("onePass: " + NO_NUMBER);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenError("", NO_NUMBER);
            }
        });
    }

    /** Closes the one-click login page; this stand-in never opens one, so there is nothing to close. */
    public void quitActivity() {
        log("quitActivity");
    }

    private void log(String message) {
        if (debugMode) {
            Log.d(TAG, "[" + businessId + "] " + message);
        }
    }
}
