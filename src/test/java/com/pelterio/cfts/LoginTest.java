/*
 * Drives the login screens under Robolectric against Backend and checks four routes: one-click
 * login with no device number, one-click login with a device number, phone login with an SMS code,
 * and start-up with a stored token. Each test builds the activities itself and reads the Intent
 * each screen started through started() to see where it went. It then checks the phone and token
 * written to RxSPTool preferences and the static AppConstant.Token. setUp resets those statics
 * first, so no test sees a token left by another.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.ui.activity.LoginActivity;
import com.pelterio.cfts.ui.activity.LoginStartActivity;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.VerificationActivity;
import com.pelterio.cfts.utils.VerifyCodeView;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login jobs: one-click login with the device's number, or falling back to phone login, phone login with an SMS code, a stored token. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    /**
     * An 11-digit number. The malformed-number check types a 7-digit prefix of the same form.
     */
    private static final String PHONE = "13800000000";

    public LoginTest() {
        super(null);
    }

    @Before
    public void setUp() {
        // AppConstant fields are static and can outlive a single test. Clearing the token keeps
        // LoginStartActivity from skipping straight to MainActivity, as aStoredTokenSkipsLogin
        // shows it does when a token is present.
        AppConstant.Token = "";
        // Re-enabled on every run so one-click login is attempted again whatever an earlier test
        // left behind.
        AppConstant.canOneLogin = true;
    }

    /**
     * Returns the class name of the next Intent the activity started, or null when it started
     * none. Robolectric's getNextStartedActivity removes that Intent from the queue, so a second
     * call reports the start after it.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void oneClickLoginReportsNoNumberAndPhoneLoginIsOffered() {
        startAfterConsent();
        LoginStartActivity start = Robolectric.buildActivity(LoginStartActivity.class).setup().get();
        Backend.waitFor("the one-click number check", () -> true);

        // With no line number on the shadowed TelephonyManager, the start screen stays open
        // instead of finishing into MainActivity.
        assertFalse(start.isFinishing());
        start.findViewById(R.id.btnPhone).performClick();
        // Tapping phone login before the user agreement box is ticked only shows the agreement
        // toast and starts nothing. Ticking the box lets the same tap open LoginActivity.
        assertEquals("请同意用户协议及隐私协议", ShadowToast.getTextOfLatestToast());
        assertNull(started(start));
        ((CheckBox) start.findViewById(R.id.cbUser)).setChecked(true);
        start.findViewById(R.id.btnPhone).performClick();
        assertEquals(LoginActivity.class.getName(), started(start));
    }

    @Test
    public void oneClickLoginWithTheDeviceNumberOpensMainLoggedIn() {
        // Gives the Robolectric TelephonyManager a line number, which is what lets one-click login
        // succeed here.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number(PHONE);
        startAfterConsent();
        LoginStartActivity start = Robolectric.buildActivity(LoginStartActivity.class).setup().get();

        // Finishing the start screen marks the end of the one-click flow. The asserts below then
        // find MainActivity started, the device number stored as the user phone, and one non-empty
        // token both in AppConstant and in preferences.
        Backend.waitFor("the one-click login", start::isFinishing);
        assertEquals(MainActivity.class.getName(), started(start));
        assertEquals(PHONE, RxSPTool.getString(start, AppConstant.USERPHONE));
        assertFalse(AppConstant.Token.isEmpty());
        assertEquals(AppConstant.Token, RxSPTool.getString(start, AppConstant.SP_TOKEN));
    }

    @Test
    public void phoneLoginRefusesAnEmptyOrMalformedNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two refusals on the same button: with an empty field, then with the 7-digit "1380000".
        // Both show only a toast, and neither opens the code screen.
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("1380000");
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }

    @Test
    public void phoneLoginSendsACodeAndTheRightCodeOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        login.findViewById(R.id.btn_get_code).performClick();
        // Taken here rather than through started() because the same Intent, with its extras, is
        // needed to build VerificationActivity.
        Intent toCode = shadowOf(login).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), toCode.getComponent().getClassName());

        VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, toCode).setup().get();
        Backend.waitFor("the SMS code", () -> backend.server.lastCode(PHONE) != null);
        // The code is typed into the first child of VerifyCodeView, which this cast takes to be an
        // EditText.
        EditText code = (EditText) ((VerifyCodeView) verify.findViewById(R.id.verify_code_view)).getChildAt(0);

        String right = backend.server.lastCode(PHONE);
        // Picks a code that is sure to differ from the real one. If the server sent "000000",
        // "111111" is typed, otherwise "000000".
        code.setText(right.equals("000000") ? "111111" : "000000");
        // The test goes on once the latest toast mentions the verification code. It then checks
        // that the screen stayed open and that no token was saved.
        Backend.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertFalse(verify.isFinishing());
        assertEquals("", RxSPTool.getString(verify, AppConstant.SP_TOKEN));

        // Empties the field before the right code goes in, so the view receives the right code as
        // a new entry rather than right after the wrong one.
        code.setText("");
        code.setText(right);
        Backend.waitFor("the login", verify::isFinishing);
        assertEquals(MainActivity.class.getName(), started(verify));
        // A successful code stores a non-empty token, equal to AppConstant.Token, plus the phone
        // and a non-empty user id.
        String token = RxSPTool.getString(verify, AppConstant.SP_TOKEN);
        assertFalse(token.isEmpty());
        assertEquals(token, AppConstant.Token);
        assertEquals(PHONE, RxSPTool.getString(verify, AppConstant.USERPHONE));
        assertFalse(RxSPTool.getString(verify, AppConstant.USERID).isEmpty());
    }

    @Test
    public void aStoredTokenSkipsLogin() throws Exception {
        // Gets a real token from Backend for the same phone and stores it before
        // LoginStartActivity is built. Its setup then finds the token, finishes at once and opens
        // MainActivity with AppConstant.Token set to that value.
        String token = backend.login(PHONE);
        RxSPTool.putString(RuntimeEnvironment.getApplication(), AppConstant.SP_TOKEN, token);
        LoginStartActivity start = Robolectric.buildActivity(LoginStartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        assertEquals(MainActivity.class.getName(), started(start));
        assertEquals(token, AppConstant.Token);
    }
}
