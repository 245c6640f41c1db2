/*
 * Robolectric tests that drive the owner's wallet screens against the seeded backend. Each test
 * reaches the wallet through openWallet, which passes the My tab and its wallet-permission check.
 * It taps an entry and uses Backend.waitFor to poll until the asynchronously loaded figures appear
 * before asserting. Some tests also call the backend directly: to compute an expected figure, to
 * pay ahead of time, or to read a settlement's stored status after a UI action. The static helpers
 * at the end (openWallet, myTab, pickMonth, views) are package-visible so other test classes reuse
 * the same way into the wallet and the same month picking.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.PayWebActivity;
import com.pelterio.cfts.ui.activity.wallet.BankListActivity;
import com.pelterio.cfts.ui.activity.wallet.BillDetailsActivity;
import com.pelterio.cfts.ui.activity.wallet.BusinessPayActivity;
import com.pelterio.cfts.ui.activity.wallet.IcePayOrderActivity;
import com.pelterio.cfts.ui.activity.wallet.OwnerPayActivity;
import com.pelterio.cfts.ui.activity.wallet.OwnerWalletActivity;
import com.pelterio.cfts.ui.activity.wallet.SetPassWordActivity;
import com.pelterio.cfts.ui.activity.wallet.WaitPayOrderActivity;
import com.pelterio.cfts.ui.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The wallet: overview, offline recharge, frozen and unpaid freight, monthly statement.
 * Owner 13900000001 (seed): 12500 yuan available, 300 frozen for settlement YD1502 (to pay, 2000
 * yuan), YD1501 to reconcile, YD1503 to pay (20000, more than he has), YD1504..YD1508 paid; his
 * statement has 11 movements in November 2026.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {
    /**
     * Checks the three balance figures and the six entry points of the wallet overview.
     */
    @Test
    public void overviewShowsTheFiguresAndOpensItsEntries() throws Exception {
        // Only the available balance is polled; the frozen and total figures are read right after,
        // on the assumption that one response fills all three.
        OwnerWalletActivity wallet = openWallet();
        Backend.waitFor("the balances", () -> "12500.0".equals(text(wallet, R.id.tvUserMoney)));
        assertEquals("300.0", text(wallet, R.id.tvNotMoney));
        // The total is available plus frozen: 12500 + 300 = 12800.
        assertEquals("12800.0", text(wallet, R.id.tvOwnerMoney));
        // The expected amount to pay is not hard-coded but read from the same endpoint the screen
        // uses. The screen shows it divided by 100: a countPay of 200000 would have to appear as
        // "2000.0", the text String.valueOf(2000.0) gives.
        double toPay = backend.call("ordersettleapp/custFindcount", "{}").getAsJsonObject().get("countPay").getAsDouble();
        Backend.waitFor("the amount to pay", () -> String.valueOf(toPay / 100.0).equals(text(wallet, R.id.tvWaitPay)));
        Backend.waitFor("the password state", () -> "立即设置".equals(text(wallet, R.id.tvPassWordSet)));
        Backend.waitFor("the card state", () -> "未绑定".equals(text(wallet, R.id.tvHaveBankCard)));

        // Parallel arrays: entries[i] is the view tapped and screens[i] the activity it must
        // start, so both must keep the same order and length.
        int[] entries = {R.id.llIceMoney, R.id.llWaitPayMoney, R.id.btnOwnerPay, R.id.rlBillDetails, R.id.rlBankList, R.id.rlSetPassWord};
        Class<?>[] screens = {IcePayOrderActivity.class, WaitPayOrderActivity.class, BusinessPayActivity.class,
                BillDetailsActivity.class, BankListActivity.class, SetPassWordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            wallet.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each loop pass sees only the
            // activity started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The offline recharge screen shows the platform's receiving account, copies the account
     * number on tap and opens the dialer on the call row.
     */
    @Test
    public void rechargeShowsThePlatformAccountToCopyAndCall() throws Exception {
        BusinessPayActivity pay = tap(openWallet(), R.id.btnOwnerPay, BusinessPayActivity.class);
        // Account name and bank are checked only after the number appears, since all three come
        // from one load.
        Backend.waitFor("the platform account", () -> "6217000000000000001".equals(text(pay, R.id.tvShouKuanNum)));
        assertEquals("示例货运平台有限公司", text(pay, R.id.tvShouKuanName));
        assertEquals("中国建设银行北京朝阳支行", text(pay, R.id.tvKaiHuBank));

        pay.findViewById(R.id.tvShouKuanNum).performClick();
        ClipboardManager clipboard = (ClipboardManager) pay.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is verified through the system clipboard itself, not only through the
        // confirmation toast that follows.
        assertEquals("6217000000000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.rlCallPhone).performClick();
        Intent dial = shadowOf(pay).getNextStartedActivity();
        // ACTION_DIAL only prefills the number in the dialer; the test needs no call permission
        // for this.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
    }

    /**
     * Opens the payment web page directly with the extras the recharge screen would pass, without
     * going through the recharge screen.
     */
    @Test
    public void theCollectionCodePageGetsThePaymentUrlWhole() {
        // The extras as the recharge screen passes a WeChat payment's code page.
        String code = "https://pay.example/qr?id=7&sign=a=b";
        PayWebActivity page = open(PayWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class)
                .putExtra("url", code).putExtra("money", "100").putExtra("sourceType", "Android").putExtra("payType", 1));
        // The address the WebView last loaded is read back from its Robolectric shadow and parsed
        // so each query parameter can be checked on its own.
        Uri loaded = Uri.parse(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(code, loaded.getQueryParameter("url"));
        assertEquals("100", loaded.getQueryParameter("money"));
        assertEquals("1", loaded.getQueryParameter("payType"));
    }

    /**
     * The frozen list must show only settlements with money frozen: YD1502 is listed, while YD1501
     * (still to reconcile) and YD1504 (paid) must not be.
     */
    @Test
    public void frozenFreightListsTheFrozenSettlements() throws Exception {
        IcePayOrderActivity frozen = tap(openWallet(), R.id.llIceMoney, IcePayOrderActivity.class);
        RecyclerView list = frozen.findViewById(R.id.rclView);
        // A non-null adapter is taken as the sign that the list has loaded.
        Backend.waitFor("the frozen list", () -> list.getAdapter() != null);
        List<String> waybills = texts(list, R.id.tvBillNum);
        assertTrue(waybills.contains("YD1502"));
        assertTrue(!waybills.contains("YD1501") && !waybills.contains("YD1504"));
        View row = row(list, waybills.indexOf("YD1502"));
        // The row shows the 300 frozen for YD1502 that also makes up the overview's frozen figure.
        assertEquals("300.0元", text(row, R.id.tvDongJie));
        assertEquals("待结算", text(row, R.id.tvMessage));
    }

    /**
     * One long scenario on the unpaid list: filter by driver and month, pay a settlement, reset
     * the filter and reconcile another, checking both the rows and the stored statuses.
     */
    @Test
    public void unpaidFreightFiltersReconcilesAndPays() throws Exception {
        // The wallet activity stays alive behind the unpaid list so its figures can be checked
        // again after paying.
        OwnerWalletActivity wallet = openWallet();
        WaitPayOrderActivity unpaid = tap(wallet, R.id.llWaitPayMoney, WaitPayOrderActivity.class);
        RecyclerView list = unpaid.findViewById(R.id.rclView);
        Backend.waitFor("the unpaid list", () -> list.getAdapter() != null);
        assertTrue(texts(list, R.id.tvBillNum).containsAll(Arrays.asList("YD1501", "YD1502", "YD1503")));

        // Filter: driver 刘师傅, November 2026, oldest first.
        unpaid.findViewById(R.id.right_iv).performClick();
        // The filter opens as a dialog, so its fields are looked up in the latest shown dialog,
        // not in the activity.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.etName)).setText("刘师傅");
        // This button selects the oldest-first order, which sets the expected YD1505, YD1502,
        // YD1508 sequence checked below.
        filter.findViewById(R.id.btnClickZheng).performClick();
        filter.findViewById(R.id.tvChooseTime).performClick();
        pickMonth(2026, 11);
        filter.findViewById(R.id.tv_sure).performClick();
        // Other areas seed settlements too: read this area's (YD15..) among the rows.
        Backend.waitFor("the filtered list", () -> Arrays.asList("YD1505", "YD1502", "YD1508").equals(
                texts(list, R.id.tvBillNum).stream().filter(num -> num.startsWith("YD15")).collect(Collectors.toList())));
        // Every row, other areas' ones included, must show the typed driver name, which proves the
        // driver filter was applied to the whole list.
        assertEquals(Collections.nCopies(texts(list, R.id.tvBillNum).size(), "刘师傅"), texts(list, R.id.tvSendUserName));

        // Pay YD1502: its 300 frozen are released, the other 1700 come from the balance.
        int paid = texts(list, R.id.tvBillNum).indexOf("YD1502");
        // Pay is offered only on a settlement already reconciled; YD1501 below offers reconciling
        // instead.
        assertEquals("立即付款", text(row(list, paid), R.id.tvIceMessage));
        row(list, paid).findViewById(R.id.tvIceMessage).performClick();
        Backend.waitFor("the paid row", () -> "已收款".equals(text(row(list, paid), R.id.tvWaitMessage)));
        // The stored customerPayStatus is read back so the test sees the server-side change, not
        // only the row text.
        assertEquals("3", settlement("YD1502").get("customerPayStatus").getAsString());
        // Available balance after paying: the 300 frozen cover part of the 2000, and 2000 − 300 =
        // 1700 comes from 12500, leaving 10800. The frozen figure drops to 0.
        Backend.waitFor("the wallet after paying", () -> "10800.0".equals(text(wallet, R.id.tvUserMoney)));
        assertEquals("0.0", text(wallet, R.id.tvNotMoney));
        // The expected amount to pay is read again after the payment, because it has changed on
        // the server.
        double toPay = backend.call("ordersettleapp/custFindcount", "{}").getAsJsonObject().get("countPay").getAsDouble();
        Backend.waitFor("the amount to pay", () -> String.valueOf(toPay / 100.0).equals(text(wallet, R.id.tvWaitPay)));

        // Back to the whole list; reconcile YD1501.
        unpaid.findViewById(R.id.right_iv).performClick();
        // Reset clears the driver and month choices, and confirming reloads the unfiltered list
        // that contains YD1501.
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.tv_reset).performClick();
        reset.findViewById(R.id.tv_sure).performClick();
        Backend.waitFor("the whole list", () -> texts(list, R.id.tvBillNum).contains("YD1501"));
        View row = row(list, texts(list, R.id.tvBillNum).indexOf("YD1501"));
        assertEquals("确认对账", text(row, R.id.tvIceMessage));
        row.findViewById(R.id.tvIceMessage).performClick();
        // The row's index is looked up again on every poll because the reload can rebind rows at
        // new positions.
        Backend.waitFor("the reconciled row", () ->
                "待付款".equals(text(row(list, texts(list, R.id.tvBillNum).indexOf("YD1501")), R.id.tvWaitMessage)));
        assertEquals("2", settlement("YD1501").get("customerPayStatus").getAsString());
    }

    /**
     * Ticking WeChat Pay first lets the click reach the amount check; a lone "." must be refused
     * with the enter-amount toast rather than accepted.
     */
    @Test
    public void rechargeRefusesAnAmountThatIsNoNumber() {
        // Built and set up directly, since only local validation is exercised and no backend data
        // is needed.
        OwnerPayActivity pay = Robolectric.buildActivity(OwnerPayActivity.class).setup().get();
        ((CompoundButton) pay.findViewById(R.id.cbWeChatPay)).setChecked(true);
        type(pay, R.id.etPayMoney, ".");
        pay.findViewById(R.id.btnGoPay).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Monthly statement: current-month totals, then the seed's statement month with its totals,
     * second page and the recharge and payment tabs.
     */
    @Test
    public void statementShowsTheMonthTotalsTabsAndPages() throws Exception {
        // Paid earlier today from another device: it is in this month's statement.
        backend.call("ordersettleapp/customerCheckPay", "{\"waybillNum\":\"YD1502\"}");
        BillDetailsActivity bill = tap(openWallet(), R.id.rlBillDetails, BillDetailsActivity.class);
        RecyclerView list = bill.findViewById(R.id.rclView);
        Backend.waitFor("this month's totals", () -> "消费：2000.0".equals(text(bill, R.id.tvSendMoney)));
        assertEquals("充值：0.0", text(bill, R.id.tvPayNum));
        Backend.waitFor("this month's rows", () -> texts(list, R.id.tvDetailsTitle).size() == 2);
        assertEquals("支付运费 YD1502", text(row(list, 0), R.id.tvDetailsTitle));
        assertEquals("-2000.0", text(row(list, 0), R.id.tvSaveMoney));
        assertEquals("10800.0", text(row(list, 0), R.id.tvMoney));

        bill.findViewById(R.id.llChooseTime).performClick();
        // The statement's date picker is the same month dialog the unpaid filter uses, so
        // pickMonth serves both.
        pickMonth(2026, 11);
        assertEquals("2026-11", text(bill, R.id.tvChooseTime));
        Backend.waitFor("November's totals", () -> "充值：13500.0".equals(text(bill, R.id.tvPayNum)));
        assertEquals("消费：7500.0", text(bill, R.id.tvSendMoney));
        // The first request returns 10 of the month's 11 movements, and loadMore must append the
        // 11th.
        Backend.waitFor("November's first page", () -> texts(list, R.id.tvDetailsTitle).size() == 10);
        assertEquals("线下充值", text(row(list, 0), R.id.tvDetailsTitle));
        bill.loadMore(); // what the list's pull-up footer calls
        Backend.waitFor("the second page", () -> texts(list, R.id.tvDetailsTitle).size() == 11);

        ViewGroup labels = bill.findViewById(R.id.labels);
        // Label 1 keeps only recharges (6 rows, each signed "+") and label 2 only freight payments
        // (5 rows); 6 + 5 gives back the 11 movements.
        labels.getChildAt(1).performClick(); // 充值
        Backend.waitFor("the recharges", () -> texts(list, R.id.tvDetailsTitle).size() == 6);
        assertTrue(texts(list, R.id.tvSaveMoney).stream().allMatch(s -> s.startsWith("+")));
        labels.getChildAt(2).performClick(); // 消费
        Backend.waitFor("the payments", () -> texts(list, R.id.tvDetailsTitle).size() == 5);
        assertTrue(texts(list, R.id.tvDetailsTitle).stream().allMatch(s -> s.startsWith("支付运费 YD15")));
    }

    /**
     * Two refusals: withdrawing while money is frozen, and paying YD1503 (20000) with only 12500
     * available. Neither may change the stored state.
     */
    @Test
    public void payingMoreThanTheBalanceAndWithdrawingWhileFrozenAreRefused() throws Exception {
        OwnerWalletActivity wallet = openWallet();
        // Waiting for the frozen figure makes sure the withdraw check sees the loaded 300, not an
        // empty value.
        Backend.waitFor("the balances", () -> "300.0".equals(text(wallet, R.id.tvNotMoney)));
        wallet.findViewById(R.id.rlLiquidDamion).performClick();
        assertEquals("有冻结金额，暂无法提现", ShadowToast.getTextOfLatestToast());
        // No activity may start: the refusal is only the toast.
        assertNull(shadowOf(wallet).getNextStartedActivity());

        WaitPayOrderActivity unpaid = tap(wallet, R.id.llWaitPayMoney, WaitPayOrderActivity.class);
        RecyclerView list = unpaid.findViewById(R.id.rclView);
        Backend.waitFor("the unpaid list", () -> list.getAdapter() != null);
        row(list, texts(list, R.id.tvBillNum).indexOf("YD1503")).findViewById(R.id.tvIceMessage).performClick();
        Backend.waitFor("the refusal", () -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // Opened again, the wallet shows the same balance and YD1503 still to pay.
        OwnerWalletActivity again = openWallet();
        Backend.waitFor("the balance", () -> "12500.0".equals(text(again, R.id.tvUserMoney)));
        RecyclerView reloaded = tap(again, R.id.llWaitPayMoney, WaitPayOrderActivity.class).findViewById(R.id.rclView);
        Backend.waitFor("the unpaid list", () -> texts(reloaded, R.id.tvBillNum).contains("YD1503"));
        assertEquals("待付款", text(row(reloaded, texts(reloaded, R.id.tvBillNum).indexOf("YD1503")), R.id.tvWaitMessage));
    }

    /**
     * Scans the first 100 customer settlements for the waybill number. If it is missing, the test
     * fails with an AssertionError that names it, instead of a NullPointerException later on.
     */
    private JsonObject settlement(String waybillNum) throws IOException {
        for (JsonElement row : backend.call("ordersettleapp/findOrderSettleListCustomer", "{\"pageSize\":100}").getAsJsonObject().getAsJsonArray("records")) {
            if (waybillNum.equals(row.getAsJsonObject().get("waybillNum").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no settlement " + waybillNum);
    }

    // ----- helpers, also used by BankTest -----

    /** The wallet, opened from the My tab behind its real-name and wallet-permission gates. */
    static OwnerWalletActivity openWallet() {
        MyFragment my = myTab();
        // The tap waits until the fragment's permission value is no longer "0", so the wallet
        // entry is not clicked before the permission has loaded.
        Backend.waitFor("the wallet permission", () -> !"0".equals(my.isPermission()));
        my.getView().findViewById(R.id.llMyOwnerWallet).performClick();
        // The click starts the wallet from the main activity; open takes that started intent and
        // builds the wallet from it.
        return open(my.getActivity(), OwnerWalletActivity.class);
    }

    /** The My tab of a freshly started main screen. */
    static MyFragment myTab() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // instantiateItem returns the adapter's fragment for position 3, the My tab, so its view
        // and fields can be used directly.
        return (MyFragment) pager.getAdapter().instantiateItem(pager, 3);
    }

    /** Picks year and month in the open month picker and confirms. */
    static void pickMonth(int year, int month) {
        // Works on the most recently shown dialog, so the month picker must be the last dialog
        // opened before this call.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class);
        // The first wheel counts years from 1900 and the second months from zero: year 2026
        // becomes 126 and month 11 becomes 10.
        wheels.get(0).setValue(year - 1900);
        wheels.get(1).setValue(month - 1);
        // Every TextView reading the confirm label is clicked, buttons included, since Button
        // extends TextView.
        for (TextView button : views(picker, TextView.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
    }

    /**
     * Collects root and all its descendants that are instances of type, in depth-first order. The
     * wheels therefore come back in layout order, year before month.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // A NumberPicker's own children are not searched, so its inner input field is never
        // counted as a TextView match.
        if (root instanceof ViewGroup && !(root instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
