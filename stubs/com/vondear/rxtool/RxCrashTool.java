// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxCrashTool logs uncaught
// exceptions to logcat and to a file under the app's files dir ("crash/"), then hands them on to
// the handler that was installed before.
package com.vondear.rxtool;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RxCrashTool {

    private static final String TAG = "RxCrashTool";
    private static boolean sInstalled;

    private RxCrashTool() {
    }

    public static synchronized void init(Context context) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final File crashDir = new File(app.getFilesDir(), "crash");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
                writeCrashFile(crashDir, thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static void writeCrashFile(File dir, Thread thread, Throwable throwable) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        File file = new File(dir, "crash_" + stamp + ".txt");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            writer.println("Thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + file, e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
