/*
 * Robolectric tests that drive the account screens behind settings against the backend that
 * AppTest provides. They cover what settings shows and where each row leads, the update check with
 * its optional and forced dialogs, and account cancellation, which succeeds with the right SMS
 * code and is refused with reasons when the wallet holds money. Each test logs in through
 * backend.logInApp, builds activities with Robolectric, and waits for asynchronous replies with
 * Backend.waitFor. The tests check the screens and also the server's side, using profileCode to
 * see whether the token is still accepted.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.rxbus.RxBus;
import com.pelterio.cfts.api.ServiceManager;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.bean.ReFrePassBean;
import com.pelterio.cfts.ui.activity.CancleCodeActivity;
import com.pelterio.cfts.ui.activity.CancleFailActivity;
import com.pelterio.cfts.ui.activity.CancleUserActivity;
import com.pelterio.cfts.ui.activity.ImporTantActivity;
import com.pelterio.cfts.ui.activity.LoginStartActivity;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.SeetingActivity;
import com.pelterio.cfts.ui.activity.WebActivity;
import com.pelterio.cfts.ui.activity.wallet.PasswordActivity;
import com.pelterio.cfts.ui.activity.wallet.SetPassWordActivity;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account area behind the My tab's settings: settings, update check, cancellation. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    public AccountTest() {
        super(null);
    }

    /**
     * Only the newest toast counts, so a wait built on this succeeds only while that toast is the
     * latest one; because the expected text is the receiver, a missing toast gives false instead
     * of throwing.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The reply code of the profile request with this token (200, or 401 once it is refused). */
    private int profileCode(String token) throws Exception {
        // Asks the backend to answer the profile path for this token and reads the "code" field of
        // its JSON, which lets a test tell whether cancellation invalidated the token on the
        // server.
        return backend.reply(token, "/android/system/user/profile", null).get("code").getAsInt();
    }

    private SeetingActivity openSettings() {
        // setup() takes the activity through create, start and resume; the version label fills in
        // asynchronously, so callers get the screen only once that label is non-empty.
        SeetingActivity settings = Robolectric.buildActivity(SeetingActivity.class).setup().get();
        Backend.waitFor("the version", () -> !text(settings, R.id.tvVersionCode).isEmpty());
        return settings;
    }

    @Test
    public void settingsFromTheMyTabShowPhoneAndVersionAndOpenThePasswordScreenTheServerNames() throws Exception {
        backend.logInApp(OWNER);
        MainActivity main = openMain();
        // The phone appears in preferences once the profile has loaded, and the settings screen
        // shows it from there.
        Backend.waitFor("the profile", () -> OWNER.equals(RxSPTool.getString(main, AppConstant.USERPHONE)));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Pager position 3 holds the My tab; instantiateItem returns the fragment the adapter
        // keeps there so its settings icon can be tapped.
        Fragment my = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        my.getView().findViewById(R.id.ivSet).performClick();
        SeetingActivity settings = open(main, SeetingActivity.class);
        Backend.waitFor("the version", () -> "1.0".equals(text(settings, R.id.tvVersionCode)));
        assertEquals(OWNER, text(settings, R.id.tvUserPhone));
        // No newer version has been published yet, so the new-version marker stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.tvIsNewVersion).getVisibility());

        // No payment password yet: the row sets one.
        settings.findViewById(R.id.rlMySetPassWord).performClick();
        started(settings, SetPassWordActivity.class);
        // Once one is set, ReFrePassBean makes the screen ask again, and the row opens the password menu.
        backend.server.setPayPassword(OWNER, "135790");
        // The bus event makes the settings screen ask the server for the password state again, and
        // getState() turns "1" once the new password is seen.
        RxBus.getDefault().post(new ReFrePassBean());
        Backend.waitFor("the password state", () -> "1".equals(settings.getState()));
        settings.findViewById(R.id.rlMySetPassWord).performClick();
        started(settings, PasswordActivity.class);

        settings.findViewById(R.id.rlUserText).performClick();
        // The expected URLs come from ServiceManager, so the check follows whatever addresses the
        // app is configured with.
        assertEquals(ServiceManager.INSTANCE.getUSERR(), started(settings, WebActivity.class).getStringExtra("url"));
        settings.findViewById(R.id.rlYinSi).performClick();
        Intent privacy = started(settings, WebActivity.class);
        assertEquals(ServiceManager.INSTANCE.getYINSI(), privacy.getStringExtra("url"));
        Robolectric.buildActivity(WebActivity.class, privacy).setup();
        settings.findViewById(R.id.rlAboutUs).performClick();
        assertEquals("http://www.vendor.example/aboutus/", started(settings, WebActivity.class).getStringExtra("url"));
        settings.findViewById(R.id.rlCall).performClick();
        // ACTION_DIAL only fills in the dialler, so no call permission is involved.
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void theVersionRowAndTheOpenSettingsOfferANewerVersionAndItsDownload() throws Exception {
        backend.logInApp(OWNER);
        SeetingActivity settings = openSettings();
        settings.findViewById(R.id.rlNowVersion).performClick();
        Backend.waitFor("the up-to-date answer", () -> toast("当前已是最新版本"));
        // An up-to-date answer shows a toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The arguments are the latest version, the minimum version and the notes; the installed
        // 1.0 is not below the minimum 1.0, so this update stays optional.
        backend.server.publishVersion("1.1.0", "1.0", "修复已知问题");
        settings.findViewById(R.id.rlNowVersion).performClick();
        Backend.waitFor("the update answer", () -> toast("发现新版本1.1.0，请更新"));

        // Opening settings checks for updates by itself, which shows the marker and the dialog
        // without any tap.
        SeetingActivity reopened = openSettings();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.tvIsNewVersion).getVisibility());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("1.1.0", ((TextView) offer.findViewById(R.id.tvVerSionCode)).getText().toString());
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.tvVersionContent)).getText().toString());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.ivVersionClose).getVisibility());
        // The download starts; what arrives is not signed like the app, so it is not installed.
        offer.findViewById(R.id.btnVersionUpdate).performClick();
        // Tapping update closes the dialog before the download finishes.
        assertFalse(offer.isShowing());
        Backend.waitFor("the downloaded package check", () -> toast("安装包校验失败"));

        // Below the minimum version the update is forced: no close icon, no dismissing.
        backend.server.publishVersion("1.2.0", "1.2.0", "重要更新");
        // The installed 1.0 is now below the minimum 1.2.0, so the dialog can neither be closed
        // nor cancelled.
        openSettings();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.ivVersionClose).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void anAccountWithNothingOpenIsCancelledWithItsSmsCode() throws Exception {
        // A phone other than OWNER's, with no open business, so the server allows cancellation.
        String phone = "13910000901";
        String token = backend.logInApp(phone);
        // What the app stores at login besides the token.
        RxSPTool.putString(RuntimeEnvironment.getApplication(), AppConstant.USERPHONE, phone);
        SeetingActivity settings = openSettings();
        settings.findViewById(R.id.rlCancle).performClick();
        CancleUserActivity ask = open(settings, CancleUserActivity.class);
        ask.findViewById(R.id.tvImport).performClick();
        ImporTantActivity notice = open(ask, ImporTantActivity.class);
        // The notice opens on top and stays open.
        assertFalse(notice.isFinishing());

        ask.findViewById(R.id.btnUserLogOut).performClick();
        // The eligibility reply finishes the asking screen and starts the next one, either
        // confirmation or refusal.
        Backend.waitFor("the eligibility", ask::isFinishing);
        CancleCodeActivity confirm = open(ask, CancleCodeActivity.class);
        assertEquals(phone, text(confirm, R.id.tvPhone));
        confirm.findViewById(R.id.cbClick).performClick();
        confirm.findViewById(R.id.btnAgreeCancle).performClick();
        // With the box ticked but the code empty, the screen refuses on its own before sending
        // anything.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.tvGetCode).performClick();
        // The get-code button disables itself once the code is sent, so after this wait the server
        // holds a code that lastCode can read.
        Backend.waitFor("the SMS code", () -> !confirm.findViewById(R.id.tvGetCode).isEnabled());
        String code = backend.server.lastCode(phone);
        EditText codeField = confirm.findViewById(R.id.etCode);
        // This picks a code that always differs from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        confirm.findViewById(R.id.btnAgreeCancle).performClick();
        Backend.waitFor("the wrong-code answer", () -> toast("验证码错误，请重新输入"));
        // A wrong code leaves the account intact, and the token still gets 200.
        assertEquals(200, profileCode(token));

        codeField.setText(code);
        confirm.findViewById(R.id.btnAgreeCancle).performClick();
        Backend.waitFor("the cancellation", () -> toast("注销成功"));
        // A successful cancellation empties the stored token, returns to the login start, and
        // makes the server refuse the old token with 401.
        assertEquals("", RxSPTool.getString(confirm, AppConstant.SP_TOKEN));
        started(confirm, LoginStartActivity.class);
        assertEquals(401, profileCode(token));
    }

    @Test
    public void anAccountWithMoneyInItsWalletIsRefusedWithTheReasons() throws Exception {
        String token = backend.logInApp(OWNER);
        // Built directly, without going through settings, because only the eligibility answer
        // matters here.
        CancleUserActivity ask = Robolectric.buildActivity(CancleUserActivity.class).setup().get();
        ask.findViewById(R.id.btnUserLogOut).performClick();
        Backend.waitFor("the eligibility", ask::isFinishing);
        // OWNER's wallet holds money, so the reply leads to the refusal screen instead of the code
        // screen.
        CancleFailActivity fail = open(ask, CancleFailActivity.class);
        LinearLayout reasons = fail.findViewById(R.id.llFailList);
        boolean wallet = false;
        // The reasons are searched instead of indexed, so their order and count do not matter;
        // only the wallet line with its amount must be among them.
        for (int i = 0; i < reasons.getChildCount(); i++) {
            wallet |= "您的钱包余额为12800.0元，请提现后再注销".equals(((TextView) reasons.getChildAt(i)).getText().toString());
        }
        assertTrue(wallet);
        fail.findViewById(R.id.tvImport).performClick();
        started(fail, ImporTantActivity.class);
        // A refused cancellation leaves the token valid.
        assertEquals(200, profileCode(token));
    }
}
