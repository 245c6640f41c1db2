/*
 * Entry point of the app-update check ("set" from the settings screen, "HOME" from the home tab).
 * Deliberately does nothing but log: both callers already query the version through their
 * presenters (queryVersionControl) and own the update dialog and the APK download, and this build
 * has no update service of its own, so checkUpdate must not repeat that work.
 */
package com.pelterio.cfts.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UpdateUtils {

    private static final String TAG = "UpdateUtils";

    /** context and activity may be null (a detached fragment's). */
    public static void checkUpdate(Context context, Activity activity, String from) {
        Log.d(TAG, "checkUpdate from " + from + ": handled by the caller's own version query");
    }
}
