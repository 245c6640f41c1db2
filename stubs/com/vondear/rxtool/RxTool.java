// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxTool, the entry point that
// keeps the application context, plus the small helpers the app calls on it.
package com.vondear.rxtool;

import android.content.Context;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class RxTool {

    private static final long NEVER = -1L;

    private static Context sContext;
    private static long sLastClickTime = NEVER;

    private RxTool() {
    }

    /** Keeps the application context for the other tools (RxToast, RxSPTool fallback). */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /** The context kept by init, or null before init has run. */
    public static Context getContext() {
        // A missing init gives null in this stub, unlike RxTool, which throws a
        // NullPointerException.
        return sContext;
    }

    /**
     * True when the previous accepted call was less than millisecond ms ago. Only accepted calls
     * (those returning false) restart the window; a clock that went back (a new test's clock) starts over.
     */
    public static synchronized boolean isFastClick(int millisecond) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != NEVER && now >= sLastClickTime && now - sLastClickTime < millisecond) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /** Lets the EditText accept at most two digits after the decimal point. */
    public static void setEdTwoDecimal(EditText editText) {
        InputFilter twoDecimals = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                if (dot >= 0 && result.length() - dot - 1 > 2) {
                    // Reject the edit and keep what was there.
                    return dest.subSequence(dstart, dend);
                }
                return null;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = twoDecimals;
        editText.setFilters(filters);
    }

    /** MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    public static String Md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}
