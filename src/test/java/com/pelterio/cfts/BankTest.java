/*
 * Exercises the wallet's bank card, payment password and liquidation screens for two seeded
 * owners, each test logging in its own account. Screens are reached from the wallet that
 * WalletTest.openWallet opens and then by taps, and every started intent is checked against the
 * expected class. Steps that are not under test, such as binding or activating a card, go straight
 * to the backend with the logged-in token. Results are checked both on screen and through the
 * server's own endpoints or helpers such as payPassword and lastCode.
 */
package com.pelterio.cfts;

import static com.pelterio.cfts.WalletTest.openWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelterio.cfts.ui.activity.SeetingActivity;
import com.pelterio.cfts.ui.activity.wallet.AddBankCardActivity;
import com.pelterio.cfts.ui.activity.wallet.BankListActivity;
import com.pelterio.cfts.ui.activity.wallet.ComPanyAddBankActivity;
import com.pelterio.cfts.ui.activity.wallet.FindPasswordActivity;
import com.pelterio.cfts.ui.activity.wallet.LiquiDationIngActivity;
import com.pelterio.cfts.ui.activity.wallet.LiquidationActivity;
import com.pelterio.cfts.ui.activity.wallet.OwnerWalletActivity;
import com.pelterio.cfts.ui.activity.wallet.PasswordActivity;
import com.pelterio.cfts.ui.activity.wallet.SetPassWordActivity;
import com.pelterio.cfts.ui.activity.wallet.UpdatePassWordActivity;
import com.pelterio.cfts.ui.fragment.MyFragment;
import com.vondear.rxtool.RxTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Bank cards, payment password, liquidation (清退). Owner 13900001601 (seed) is a
 * personal owner with 5000 yuan and nothing frozen; 13900000001 a company owner.
 */
@RunWith(RobolectricTestRunner.class)
public class BankTest extends AppTest {
    /**
     * The personal owner from the seed; activateAndSubmit reads the codes sent to this phone.
     */
    private static final String PERSON = "13900001601";

    /**
     * Passing null makes AppTest.logIn log nobody in; each test logs in PERSON or OWNER itself.
     */
    public BankTest() {
        super(null);
    }

    @Test
    public void personalCardIsBoundFromTheEmptyCardList() throws Exception {
        backend.logInApp(PERSON);
        BankListActivity banks = tap(openWallet(), R.id.rlBankList, BankListActivity.class);
        RecyclerView list = banks.findViewById(R.id.rclView);
        // With no cards the list still shows one row, the one holding the add button, so the wait
        // is for the adapter to be set, not for a count.
        Backend.waitFor("the empty card list", () -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.btnAddBankCard).performClick();
        AddBankCardActivity add = open(banks, AddBankCardActivity.class);
        // The form fills the ID number, phone and name from the account; waiting for the ID number
        // waits for the request that fills them.
        Backend.waitFor("the ID number on file", () -> "110105199003071601".equals(text(add, R.id.etOwnerCarId)));
        assertEquals(PERSON, text(add, R.id.etBankPhone));
        assertEquals("赵丽", text(add, R.id.tvOwnerName));

        ((EditText) add.findViewById(R.id.etOwnerCardNum)).setText("6217001234567890123");
        // Tapping the bank name looks the bank up from the card number, so the number is typed
        // first.
        add.findViewById(R.id.etBankName).performClick();
        Backend.waitFor("the bank name", () -> "中国建设银行".equals(text(add, R.id.etBankName)));
        add.findViewById(R.id.btnNewAddress).performClick();
        // The confirm dialog repeats the card number before the save goes out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("6217001234567890123", ((TextView) confirm.findViewById(R.id.tvIdCard)).getText().toString());
        confirm.findViewById(R.id.btnSaveCode).performClick();
        Backend.waitFor("the binding", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // After binding, the list holds the card plus a footer row, hence 2; the card is row 0 and
        // the footer row 1.
        Backend.waitFor("the bound card in the list", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(add.isFinishing());
        assertEquals("中国建设银行", text(row(list, 0), R.id.tvBankName));
        // Only the last four digits, 0123 of 6217001234567890123, follow three masked groups.
        assertEquals("**** **** **** 0123", text(row(list, 0), R.id.tvBankNum));
        // The server keeps the full number and the holder's name.
        JsonObject card = cards().get(0).getAsJsonObject();
        assertEquals("6217001234567890123", card.get("qpyAccno").getAsString());
        assertEquals("赵丽", card.get("cltaccCltnm").getAsString());

        // The footer under the cards adds another.
        row(list, 1).findViewById(R.id.rlFootAdd).performClick();
        // The footer starts the personal add screen again; its intent is read but not built.
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(banks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companyCardIsBoundAsTheWithdrawCard() throws Exception {
        backend.logInApp(OWNER);
        BankListActivity banks = tap(openWallet(), R.id.rlBankList, BankListActivity.class);
        RecyclerView list = banks.findViewById(R.id.rclView);
        Backend.waitFor("the empty card list", () -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.btnAddBankCard).performClick();
        ComPanyAddBankActivity add = open(banks, ComPanyAddBankActivity.class);
        // The company form fills account, name, phone and bank from the server; waiting for the
        // account number waits for that request.
        Backend.waitFor("the company account", () -> "4367420015010001".equals(text(add, R.id.etComPanyBankCard)));
        assertEquals("唐山建国煤炭贸易有限公司", text(add, R.id.tvComPanyName));
        assertEquals("13900000001", text(add, R.id.etComPanyBankPhone));
        assertEquals("中国建设银行", text(add, R.id.etComPanyBankName));

        // Saving opens the same confirm dialog as the personal form, whose save button sends the
        // binding.
        add.findViewById(R.id.btnSaveCompanyCard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveCode).performClick();
        Backend.waitFor("the binding", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor("the bound card in the list", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("中国建设银行", text(row(list, 0), R.id.tvBankName));
        JsonObject card = cards().get(0).getAsJsonObject();
        // The stored card carries fcflg "1" and the company as holder, where the personal test
        // finds the holder's own name.
        assertEquals("1", card.get("fcflg").getAsString());
        assertEquals("唐山建国煤炭贸易有限公司", card.get("cltaccCltnm").getAsString());
    }

    @Test
    public void unknownCardNumberIsRefused() throws Exception {
        backend.logInApp(PERSON);
        BankListActivity banks = tap(openWallet(), R.id.rlBankList, BankListActivity.class);
        RecyclerView list = banks.findViewById(R.id.rclView);
        Backend.waitFor("the empty card list", () -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.btnAddBankCard).performClick();
        AddBankCardActivity add = open(banks, AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.etOwnerCardNum)).setText("9999991234567890");
        // An unrecognised number is refused as soon as the bank is looked up.
        add.findViewById(R.id.etBankName).performClick();
        Backend.waitFor("the refusal", () -> "暂不支持该银行卡，请核对卡号".equals(ShadowToast.getTextOfLatestToast()));
        // Saving is then refused with a different toast, and the server lists no cards.
        add.findViewById(R.id.btnNewAddress).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards().size());
    }

    @Test
    public void liquidationIsRequestedReviewedAndDeposited() throws Exception {
        backend.logInApp(PERSON);
        // Binds a card over the API so the chooser has a row; it is not yet activated as the
        // withdraw card.
        backend.call("bind/bindingCard", "{\"cltaccCltnm\":\"赵丽\",\"qpyMobno\":\"" + PERSON + "\","
                + "\"qpyAccno\":\"6222021234561601\",\"qpyCdno\":\"110105199003071601\",\"bankName\":\"中国工商银行\"}");
        OwnerWalletActivity wallet = openWallet();
        // Available and frozen balances read 5000.0 and 0.0 once the wallet request answers.
        Backend.waitFor("the balances", () -> "5000.0".equals(text(wallet, R.id.tvUserMoney)));
        assertEquals("0.0", text(wallet, R.id.tvNotMoney));
        // With no request under way, the withdraw entry opens the request screen; the same entry
        // opens the status screen later on.
        LiquidationActivity liquidation = withdraw(wallet, LiquidationActivity.class);
        Backend.waitFor("the available amount", () -> "5000.0".equals(text(liquidation, R.id.tvCanUserMoney)));

        liquidation.findViewById(R.id.tvChooseBank).performClick();
        // The card chooser loads its cards after it appears, and the latest dialog may not be it
        // yet, so the wait looks for its add-bank row.
        Backend.waitFor("the card chooser", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlAddBank) != null);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rclView), 0).performClick();
        // The chosen card shows as its bank name followed by 1601, the last four digits of
        // 6222021234561601.
        assertEquals("中国工商银行1601", text(liquidation, R.id.tvChooseBank));

        // Without a reason: the card is bound and activated, then the request is refused.
        activateAndSubmit(liquidation);
        // Binding and activation run first and the missing reason is refused only afterwards, so
        // the second submit goes through the code dialog again.
        Backend.waitFor("the refusal", () -> "请填写清退原因".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) liquidation.findViewById(R.id.etQuiReason)).setText("合作结束，申请清退余额");
        activateAndSubmit(liquidation);
        Backend.waitFor("the request", liquidation::isFinishing);
        // Once the request is made the whole 5000 leaves the available balance and the chosen card
        // becomes the withdraw card.
        assertEquals(0, backend.call("payCustomer/findCustomerByUserId", "{}").getAsJsonObject().get("availableMoney").getAsLong());
        assertEquals("1", cards().get(0).getAsJsonObject().get("isWithdrawCard").getAsString());

        // A new status screen each time, because each reads the withdraw state when it is opened.
        LiquiDationIngActivity reviewing = withdraw(wallet, LiquiDationIngActivity.class);
        Backend.waitFor("the request's amount", () -> "5000.00".equals(text(reviewing, R.id.tvMoney)));
        assertEquals("审核中，请耐心等待", text(reviewing, R.id.tvShenHeText));
        assertEquals("合作结束，申请清退余额", text(reviewing, R.id.tvReason));
        // No deposit button while the request is under review.
        assertEquals(View.GONE, reviewing.findViewById(R.id.btnTiXian).getVisibility());

        // advanceWithdrawal moves the request one step on the server; the test requires it to
        // report true.
        assertTrue(backend.server.advanceWithdrawal(PERSON)); // the platform approves it
        LiquiDationIngActivity approved = withdraw(wallet, LiquiDationIngActivity.class);
        Backend.waitFor("the deposit button", () -> approved.findViewById(R.id.btnTiXian).getVisibility() == View.VISIBLE);
        // Once approved, the deposit button finishes the screen and the state reads 3.
        approved.findViewById(R.id.btnTiXian).performClick();
        Backend.waitFor("the deposit", approved::isFinishing);
        assertEquals(3, backend.call("state/queryWithdraw", "{}").getAsJsonObject().get("state").getAsInt());
        LiquiDationIngActivity transferring = withdraw(wallet, LiquiDationIngActivity.class);
        Backend.waitFor("the transfer state", () -> "转账中，请耐心等待".equals(text(transferring, R.id.tvShenHeText)));
    }

    @Test
    public void liquidationWithAnActivatedWithdrawCardIsRequestedStraightAway() throws Exception {
        backend.logInApp(PERSON);
        backend.call("bind/bindingCard", "{\"cltaccCltnm\":\"赵丽\",\"qpyMobno\":\"" + PERSON + "\","
                + "\"qpyAccno\":\"6222021234561601\",\"qpyCdno\":\"110105199003071601\",\"bankName\":\"中国工商银行\"}");
        // Binding and activating with the code the server last sent leave an active withdraw card
        // before the screen opens.
        backend.call("withdraw/bindCard", "{\"bkacc_accno\":\"6222021234561601\",\"bankname\":\"中国工商银行\","
                + "\"bkacc_accnm\":\"赵丽\",\"bkacc_phone\":\"" + PERSON + "\"}");
        backend.call("withdraw/active", "{\"actiinfo\":\"" + backend.server.lastCode(PERSON) + "\"}");
        LiquidationActivity liquidation = withdraw(openWallet(), LiquidationActivity.class);
        Backend.waitFor("the available amount", () -> "5000.0".equals(text(liquidation, R.id.tvCanUserMoney)));
        liquidation.findViewById(R.id.tvChooseBank).performClick();
        Backend.waitFor("the card chooser", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlAddBank) != null);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rclView), 0).performClick();
        ((EditText) liquidation.findViewById(R.id.etQuiReason)).setText("合作结束，申请清退余额");
        // With an active withdraw card the submit needs no code dialog; the state then reads 1,
        // the state a new request has before advanceWithdrawal.
        liquidation.findViewById(R.id.tvQueryQingTui).performClick();
        Backend.waitFor("the request", liquidation::isFinishing);
        assertEquals(1, backend.call("state/queryWithdraw", "{}").getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void paymentPasswordIsSetChangedAndReset() throws Exception {
        backend.logInApp(OWNER);
        // Settings is opened first and kept open, so its password state can be checked after the
        // wallet sets one.
        MyFragment my = WalletTest.myTab();
        my.getView().findViewById(R.id.ivSet).performClick();
        SeetingActivity settings = open(my.getActivity(), SeetingActivity.class);

        OwnerWalletActivity wallet = openWallet();
        // The wallet's password label shows its not-set text before anything is set.
        Backend.waitFor("the password state", () -> "立即设置".equals(text(wallet, R.id.tvPassWordSet)));
        SetPassWordActivity set = tap(wallet, R.id.rlSetPassWord, SetPassWordActivity.class);
        typePasswords(set, "123456");
        set.findViewById(R.id.btnSavPassWord).performClick();
        Backend.waitFor("the new password", set::isFinishing);
        // payPassword returns the stored value, which must equal RxTool.Md5 of the six digits.
        assertEquals(RxTool.Md5("123456"), backend.server.payPassword(OWNER));
        OwnerWalletActivity again = openWallet();
        Backend.waitFor("the wallet reading it", () -> "已设置".equals(text(again, R.id.tvPassWordSet)));
        // The settings screen opened before the change also sees it, its state reading "1".
        Backend.waitFor("settings reading it", () -> "1".equals(settings.getState()));
        // With a password set, both the settings entry and the wallet entry open the password menu
        // rather than the set screen.
        tap(settings, R.id.rlMySetPassWord, PasswordActivity.class);
        PasswordActivity menu = tap(again, R.id.rlSetPassWord, PasswordActivity.class);

        UpdatePassWordActivity update = tap(menu, R.id.rlUpDatePassWord, UpdatePassWordActivity.class);
        ((EditText) update.findViewById(R.id.etLastPassWord)).setText("000000");
        // The old password typed is wrong, so the server's refusal toast is waited for.
        typePasswords(update, "654321");
        update.findViewById(R.id.btnSavPassWord).performClick();
        Backend.waitFor("the refusal", () -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) update.findViewById(R.id.etLastPassWord)).setText("123456");
        // With the right old password the change goes through and the update screen finishes.
        update.findViewById(R.id.btnSavPassWord).performClick();
        Backend.waitFor("the changed password", update::isFinishing);
        assertEquals(RxTool.Md5("654321"), backend.server.payPassword(OWNER));

        FindPasswordActivity find = tap(menu, R.id.rlFindPassWord, FindPasswordActivity.class);
        assertEquals("绑定手机号：" + OWNER, text(find, R.id.tvBindPhone));
        find.findViewById(R.id.tvGetCode).performClick();
        // A disabled get-code button shows the code was requested; lastCode then gives the code to
        // type.
        Backend.waitFor("the code", () -> !find.findViewById(R.id.tvGetCode).isEnabled());
        ((EditText) find.findViewById(R.id.etNumber)).setText(backend.server.lastCode(OWNER));
        typePasswords(find, "111111");
        find.findViewById(R.id.btnSavePassWord).performClick();
        Backend.waitFor("the reset password", find::isFinishing);
        assertEquals(RxTool.Md5("111111"), backend.server.payPassword(OWNER));
    }

    /** The owner's cards as the server lists them. */
    private JsonArray cards() throws IOException {
        // The card list endpoint, called with the logged-in token; empty when nothing is bound.
        return backend.call("bind/queryBankCard", "{}").getAsJsonArray();
    }

    /** The wallet's withdraw entry, which opens the screen its withdraw state picks. */
    private static <T extends Activity> T withdraw(OwnerWalletActivity wallet, Class<T> screen) {
        // tap checks that the started screen is screen, so this fails if the withdraw state picks
        // another.
        return tap(wallet, R.id.rlLiquidDamion, screen);
    }

    /** 清退: binds the chosen card as the withdraw card, enters the activation code sent to its phone. */
    private void activateAndSubmit(LiquidationActivity liquidation) {
        // Remembered so the wait below can tell the code dialog from the card chooser, which was
        // the latest dialog until now.
        Dialog chooser = ShadowDialog.getLatestDialog();
        liquidation.findViewById(R.id.tvQueryQingTui).performClick();
        Backend.waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() != chooser
                && ShadowDialog.getLatestDialog().findViewById(R.id.vcvCode) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        // The whole code is typed into the first child of the code view.
        ViewGroup digits = code.findViewById(R.id.vcvCode);
        ((EditText) digits.getChildAt(0)).setText(backend.server.lastCode(PERSON));
        code.findViewById(R.id.btnSaveCode).performClick();
    }

    /**
     * Both fields get the same value, so the pair always matches.
     */
    private static void typePasswords(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.etFirstPassWord)).setText(password);
        ((EditText) screen.findViewById(R.id.etQueryPassWord)).setText(password);
    }
}
