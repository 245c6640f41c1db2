// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxToast shows plain system
// Toasts with the application context kept by RxTool.init. A new toast replaces the one showing.
package com.vondear.rxtool.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public final class RxToast {

    private static final String TAG = "RxToast";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sCurrent;

    private RxToast() {
    }

    public static void info(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void success(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void error(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(final String message, final int duration) {
        final Context context = RxTool.getContext();
        // When RxTool.init was not called, this stub logs the message and shows nothing, whereas
        // the library's RxTool.getContext throws at this point.
        if (context == null) {
            Log.w(TAG, "RxTool.init was not called; toast dropped: " + message);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(context, message, duration);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(context, message, duration);
                }
            });
        }
    }

    private static void showNow(Context context, String message, int duration) {
        if (sCurrent != null) {
            sCurrent.cancel();
        }
        sCurrent = Toast.makeText(context, message == null ? "" : message, duration);
        sCurrent.show();
    }
}
