/*
 * Drives the app's launcher screen under Robolectric and checks the consent flow. The launcher
 * must be the agreement screen. Agreeing must store the first-run flag and move on to the login
 * start screen. The two agreement links must open the web screen with the service URLs. Cancelling
 * must show a confirmation dialog whose positive button keeps the screen and whose negative button
 * finishes it. Every test starts from launch(), which asks the package manager for the launcher
 * instead of naming the class, so the manifest's launcher entry is itself under test.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.pelterio.cfts.api.ServiceManager;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.base.MyApp;
import com.pelterio.cfts.ui.activity.AgreeMentActivity;
import com.pelterio.cfts.ui.activity.LoginStartActivity;
import com.pelterio.cfts.ui.activity.WebActivity;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The consent screen, started as the launcher from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * Builds whatever activity the package manager reports as this package's launcher, passes it
     * the launch intent, and runs the full setup so its views exist before any click; asSubclass
     * throws if that class is not an Activity.
     */
    private static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherShowsTheAgreementAndAgreeOpensLoginStart() throws Exception {
        // Confirms Robolectric created the manifest's application class, MyApp, rather than a
        // plain Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Activity consent = launch();
        assertSame(AgreeMentActivity.class, consent.getClass());
        // The agree button is reached through the basic_view container, so the lookup is scoped to
        // that layout.
        View agree = consent.findViewById(R.id.basic_view).findViewById(R.id.btnAgree);

        agree.performClick();
        // Agreeing must persist the FIRST flag through RxSPTool; the cancel test checks that
        // declining leaves it false.
        assertTrue(RxSPTool.getBoolean(consent, AppConstant.FIRST));
        assertEquals(LoginStartActivity.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void theLinksOpenTheUserAndPrivacyAgreements() throws Exception {
        Activity consent = launch();
        consent.findViewById(R.id.tvYongHu).performClick();
        // getNextStartedActivity removes intents from the queue in start order, so the first call
        // yields the user agreement and the second yields the privacy one.
        Intent user = shadowOf(consent).getNextStartedActivity();
        consent.findViewById(R.id.tvYinSi).performClick();
        Intent privacy = shadowOf(consent).getNextStartedActivity();

        assertEquals(WebActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(ServiceManager.INSTANCE.getUSERR(), user.getStringExtra("url"));
        assertEquals(ServiceManager.INSTANCE.getYINSI(), privacy.getStringExtra("url"));
    }

    @Test
    public void cancelAsksAgainAndNotNowClosesTheApp() throws Exception {
        Activity consent = launch();
        consent.findViewById(R.id.btnCancel).performClick();
        // The cancel button shows an AlertDialog instead of leaving, and the latest one
        // Robolectric recorded is the one it showed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so that the dismissal has taken effect before
        // the dialog and activity state are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertFalse(consent.isFinishing());

        // A second cancel builds a new dialog, so the latest one is fetched again and not reused
        // from above.
        consent.findViewById(R.id.btnCancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(consent.isFinishing());
        assertFalse(RxSPTool.getBoolean(consent, AppConstant.FIRST));
    }
}
