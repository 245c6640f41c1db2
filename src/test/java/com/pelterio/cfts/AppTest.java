package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.base.MyApp;
import com.pelterio.cfts.bean.PushMsg;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.vondear.rxtool.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test base: each test gets a stand-in backend of its own, with the seeded owner OWNER logged in
 * unless the class logs in itself; and the helpers the tests share to open and read the screens.
 */
public abstract class AppTest {
    /** The seeded company owner: real-name and company passed, wallet permission. */
    static final String OWNER = "13900000001";
    /** The screens a test opened; they leave RxBus at its end, as they would when destroyed. */
    private static final List<Activity> OPENED = new ArrayList<>();
    /** The phone each test starts logged in as; null when the tests log in themselves. */
    private final String phone;
    /**
     * A new Backend is built for every test in logIn and closed in closeBackend, so no server
     * state carries from one test to the next.
     */
    Backend backend;

    AppTest() {
        this(OWNER);
    }

    AppTest(String phone) {
        this.phone = phone;
    }

    @Before
    public void logIn() throws Exception {
        // The backend has to exist before any login, because logInApp fetches the SMS code from
        // this server.
        backend = new Backend();
        // A null phone means the subclass logs in per test, often as an account other than OWNER.
        if (phone != null) {
            backend.logInApp(phone);
        }
    }

    @After
    public void closeBackend() {
        // OPENED is static, so screens from this test must be unregistered and the list cleared
        // here; otherwise the next test's RxBus posts would reach them.
        for (Activity screen : OPENED) {
            RxBus.getDefault().unregister(screen);
        }
        OPENED.clear();
        // This runs after the unregistering, so answers that land while close drains the requests
        // no longer reach RxBus subscribers.
        backend.close();
        // The push token MyApp posted stays sticky for the process; it is not to reach the next test's screens.
        RxBus.getDefault().subscribeSticky(this, new RxBus.Callback<PushMsg>() {
            @Override
            public void onEvent(PushMsg msg) {
                // Subscribing sticky hands over the pending PushMsg at once, so it is removed
                // inside the callback itself.
                RxBus.getDefault().removeSticky(msg);
            }
        });
        // The test object must not stay registered as a subscriber after this one use.
        RxBus.getDefault().unregister(this);
    }

    /** Starts the app as after consent: the flag stored on an earlier run, then MyApp.onCreate starts the SDKs. */
    static void startAfterConsent() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The flag must be stored before onCreate, because onCreate is what reads it.
        RxSPTool.putBoolean(app, AppConstant.FIRST, true);
        app.onCreate();
    }

    /** The screen built from intent, which must be meant for it. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent must name a component; an intent without one throws NullPointerException here
        // rather than opening the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() drives the screen through create, start and resume, so its first requests are
        // already sent on return.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        OPENED.add(opened);
        return opened;
    }

    /** The main screen, as the app opens it after login. */
    static MainActivity openMain() {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The screen that from starts next (waited for: a start may follow a reply), built from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** The intent from starts next (waited for, as above), which must be for screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // The start can come from a server reply on the main looper, so this waits for it instead
        // of reading the shadow once.
        Backend.waitFor(screen.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps view id on from and opens the screen that the tap starts. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        // Starts left from earlier taps are cleared first, so the next one read is the start this
        // tap caused.
        shadowOf(from).clearNextStartedActivities();
        from.findViewById(id).performClick();
        return open(from, screen);
    }

    /** The row at position, after laying the list out tall enough for all its rows. */
    static View row(RecyclerView list, int position) {
        // The list is measured exactly 1080 by 60000 px so every row is bound; a row past 60000 px
        // would stay unbound, and the lookup below would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at position of the screen's list. */
    static View row(Activity screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.rclView), position);
    }

    /** The text of view id in every row of the list (rows without that view are left out). */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView view = row(list, i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    static List<String> texts(Activity screen, int id) {
        return texts((RecyclerView) screen.findViewById(R.id.rclView), id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }
}
