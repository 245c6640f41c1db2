// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxActivityTool keeps a stack
// of the activities added in onCreate and starts activities with a Bundle of extras.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class RxActivityTool {

    /** Oldest first; weak so a destroyed activity is never kept alive by the stack. */
    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();

    private RxActivityTool() {
    }

    public static synchronized void addActivity(Activity activity) {
        prune();
        STACK.add(new WeakReference<>(activity));
    }

    /** Finishes the activity on top of the stack (the last one added that is still alive). */
    public static synchronized void finishActivity() {
        prune();
        if (STACK.isEmpty()) {
            return;
        }
        Activity top = STACK.remove(STACK.size() - 1).get();
        if (top != null) {
            top.finish();
        }
    }

    /** Finishes every activity on the stack, newest first, and empties it. */
    public static synchronized void finishAllActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity activity = STACK.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        STACK.clear();
    }

    /** Leaves the app by finishing all its activities. */
    public static void AppExit(Context context) {
        // This stub only finishes activities; RxTool's AppExit also ends the process with
        // System.exit(0).
        finishAllActivity();
    }

    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        context.startActivity(buildIntent(context, goal, bundle));
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        skipActivityAndFinish(context, goal, null);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal, Bundle bundle) {
        skipActivity(context, goal, bundle);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Starts goal and finishes every activity on the stack (goal itself is not on it yet). */
    public static void skipActivityAndFinishAll(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
        finishAllActivity();
    }

    public static void skipActivityForResult(Activity activity, Class<?> goal, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, goal, bundle), requestCode);
    }

    private static Intent buildIntent(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Drops entries whose activity was collected or already destroyed. */
    private static void prune() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity activity = STACK.get(i).get();
            if (activity == null || activity.isDestroyed()) {
                STACK.remove(i);
            }
        }
    }
}
