// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxSPTool stores values in one
// SharedPreferences file. A missing string reads as "", a missing boolean as false.
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

public final class RxSPTool {

    private static final String FILE_NAME = "rx_sp_tool";

    private RxSPTool() {
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        String value = prefs(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** Falls back to the context kept by RxTool.init when a caller passes a null context. */
    private static SharedPreferences prefs(Context context) {
        Context use = context != null ? context : RxTool.getContext();
        if (use == null) {
            throw new IllegalStateException("RxSPTool needs a Context (or RxTool.init first)");
        }
        return use.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
