package com.pelterio.cfts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cfts.server.FakeFreightServer;

/**
 * The start: `mvn -q test -Dtest=AppStart` starts the stand-in backend on 127.0.0.1, points the app
 * at it (the http layer's setting cfts.server), launches the launcher activity from the manifest as
 * Android would (the Application from the manifest is created first) and prints the screen it shows.
 * The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FakeFreightServer server = new FakeFreightServer();
        // Port from the cfts.port property, 0 when unset.
        server.start(Integer.getInteger("cfts.port", 0));
        // Set before the launcher activity is built, so the app's first request already goes to
        // this server.
        System.setProperty("cfts.server", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Resolved from the manifest's launcher entry, so the test follows whatever activity
            // the manifest names.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs queued main-thread work, so what the screen loads on start is shown before
            // printing.
            ShadowLooper.idleMainLooper();
            System.out.println("Backend: " + server.baseUrl() + "  Application: " + app.getClass().getName());
            System.out.println("Screen: " + launcher.getSimpleName() + " (" + screen.getTitle() + ")");
            print(screen.getWindow().getDecorView(), "  ");
        } finally {
            // Stopped even when launching fails, so the port is released.
            server.stop();
        }
    }

    /** Prints the texts of the views that are shown, in layout order. */
    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable text views are marked with their class, e.g. "[Button] ".
            String kind = view.isClickable() ? "[" + view.getClass().getSimpleName() + "] " : "";
            System.out.println(indent + kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list in layout order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
