// Stand-in for AndroidAutoSize (me.jessyan:autosize 1.2.x): AutoSize hooks every created activity and
// applies AutoSizeConfig to it, calling the onAdaptListener before and after. This app declares no
// design size, so the screen density is left alone; what is applied is the font scale: with
// excludeFontScale, text is sized with privateFontScale instead of the system font setting.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSize {

    private static boolean sInitialized;

    private AutoSize() {
    }

    /**
     * Registers the activity callbacks itself, once per process; in AndroidAutoSize this call only
     * queries the library's init content provider, which then starts it.
     */
    public static synchronized void initCompatMultiProcess(Context context) {
        if (sInitialized) {
            return;
        }
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvert(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        sInitialized = true;
    }

    private static void autoConvert(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        if (config.isExcludeFontScale()) {
            float fontScale = config.getPrivateFontScale() > 0 ? config.getPrivateFontScale() : 1f;
            applyFontScale(activity.getResources().getDisplayMetrics(), fontScale);
            applyFontScale(activity.getApplication().getResources().getDisplayMetrics(), fontScale);
        }
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    @SuppressWarnings("deprecation")
    private static void applyFontScale(DisplayMetrics metrics, float fontScale) {
        metrics.scaledDensity = metrics.density * fontScale;
    }
}
