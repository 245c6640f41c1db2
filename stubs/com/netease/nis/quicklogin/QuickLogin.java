/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line), which no registry here
 * serves. A plain stand-in, not a rebuild: there is no carrier gateway here, so the number it reads is
 * the device's own line number (TelephonyManager.getLine1Number, which the SIM gives). With a number,
 * prefetchMobileNumber answers with a YD token and the masked number, and onePass with a YD token and an
 * access token that carries the number plainly, which the backend's stand-in check reads back. With no
 * number, or no leave to read it, every request is answered with an error and the caller falls back
 * to its phone-number login. Answers come on the main thread. It stands for the carrier's
 * authorization page too, so no page is ever opened.
 */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    private static final String TAG = "QuickLogin";
    /** The answer when this device has no number that can be read without an SMS code. */
    private static final String NO_NUMBER = "无可用的本机号码";

    private static QuickLogin instance;

    private Context context;
    private final String businessId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugMode;
    private int prefetchNumberTimeout;
    private int fetchNumberTimeout;
    private UnifyUiConfig unifyUiConfig;

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    /** One instance per process; the first call fixes the business id, the latest the context the number is read with. */
    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin(businessId);
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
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

    /** Answers, on the main thread, with a YD token and the device's number masked (139****0001), or NO_NUMBER. */
    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String number = lineNumber();
        log("prefetchMobileNumber: " + (number == null ? NO_NUMBER : "ok"));
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (number == null) {
                    listener.onGetMobileNumberError("", NO_NUMBER);
                } else {
                    listener.onGetMobileNumberSuccess(UUID.randomUUID().toString(), mask(number));
                }
            }
        });
    }

    /** Answers, on the main thread, with a YD token and an access token that carries the device's number, or NO_NUMBER. */
    public void onePass(final QuickLoginTokenListener listener) {
        final String number = lineNumber();
        log("onePass: " + (number == null ? NO_NUMBER : "ok"));
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (number == null) {
                    listener.onGetTokenError("", NO_NUMBER);
                } else {
                    listener.onGetTokenSuccess(UUID.randomUUID().toString(), number);
                }
            }
        });
    }

    /** Closes the one-click login page; this stand-in never opens one, so there is nothing to close. */
    public void quitActivity() {
        log("quitActivity");
    }

    /** The device's own line number, or null when it has none or may not read it. */
    private String lineNumber() {
        try {
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = phone == null ? null : phone.getLine1Number();
            return number == null || number.trim().isEmpty() ? null : number.trim();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The number with all but its first three and last four digits hidden. */
    private static String mask(String number) {
        if (number.length() <= 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private void log(String message) {
        if (debugMode) {
            Log.d(TAG, "[" + businessId + "] " + message);
        }
    }
}
