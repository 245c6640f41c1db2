package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.rxbus.RxBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.wallet.BankListActivity;
import com.pelterio.cfts.ui.activity.wallet.BillDetailsActivity;
import com.pelterio.cfts.ui.activity.wallet.BusinessPayActivity;
import com.pelterio.cfts.ui.activity.wallet.IcePayOrderActivity;
import com.pelterio.cfts.ui.activity.wallet.OwnerWalletActivity;
import com.pelterio.cfts.ui.activity.wallet.SetPassWordActivity;
import com.pelterio.cfts.ui.activity.wallet.WaitPayOrderActivity;
import com.pelterio.cfts.ui.fragment.MyFragment;
import com.vondear.rxtool.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Issue #15, the wallet: overview, offline recharge, frozen and unpaid freight, monthly statement.
 * Owner 13900000001 (seed): 12500 yuan available, 300 frozen for settlement YD1502 (to pay, 2000
 * yuan), YD1501 to reconcile, YD1503 to pay (20000, more than he has), YD1504..YD1508 paid; his
 * statement has 11 movements in November 2026.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    static final String OWNER = "13900000001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        logIn(backend, OWNER);
    }

    @After
    public void tearDown() {
        closeScreens();
        backend.close();
    }

    @Test
    public void overviewShowsTheFiguresAndOpensItsEntries() throws Exception {
        OwnerWalletActivity wallet = openWallet();
        Backend.waitFor("the balances", () -> "12500.0".equals(text(wallet, R.id.tvUserMoney)));
        assertEquals("300.0", text(wallet, R.id.tvNotMoney));
        assertEquals("12800.0", text(wallet, R.id.tvOwnerMoney));
        double toPay = call(backend, "ordersettleapp/custFindcount", "{}").get("countPay").getAsDouble();
        Backend.waitFor("the amount to pay", () -> String.valueOf(toPay / 100.0).equals(text(wallet, R.id.tvWaitPay)));
        Backend.waitFor("the password state", () -> "立即设置".equals(text(wallet, R.id.tvPassWordSet)));
        Backend.waitFor("the card state", () -> "未绑定".equals(text(wallet, R.id.tvHaveBankCard)));

        int[] entries = {R.id.llIceMoney, R.id.llWaitPayMoney, R.id.btnOwnerPay, R.id.rlBillDetails, R.id.rlBankList, R.id.rlSetPassWord};
        Class<?>[] screens = {IcePayOrderActivity.class, WaitPayOrderActivity.class, BusinessPayActivity.class,
                BillDetailsActivity.class, BankListActivity.class, SetPassWordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            wallet.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rechargeShowsThePlatformAccountToCopyAndCall() throws Exception {
        BusinessPayActivity pay = open(openWallet(), R.id.btnOwnerPay, BusinessPayActivity.class);
        Backend.waitFor("the platform account", () -> "6217000000000000001".equals(text(pay, R.id.tvShouKuanNum)));
        assertEquals("示例货运平台有限公司", text(pay, R.id.tvShouKuanName));
        assertEquals("中国建设银行北京朝阳支行", text(pay, R.id.tvKaiHuBank));

        pay.findViewById(R.id.tvShouKuanNum).performClick();
        ClipboardManager clipboard = (ClipboardManager) pay.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6217000000000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.rlCallPhone).performClick();
        Intent dial = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
    }

    @Test
    public void frozenFreightListsTheFrozenSettlements() throws Exception {
        IcePayOrderActivity frozen = open(openWallet(), R.id.llIceMoney, IcePayOrderActivity.class);
        RecyclerView list = frozen.findViewById(R.id.rclView);
        Backend.waitFor("the frozen list", () -> list.getAdapter() != null);
        List<String> waybills = column(list, R.id.tvBillNum);
        assertTrue(waybills.contains("YD1502"));
        assertTrue(!waybills.contains("YD1501") && !waybills.contains("YD1504"));
        View row = row(list, waybills.indexOf("YD1502"));
        assertEquals("300.0元", text(row, R.id.tvDongJie));
        assertEquals("待结算", text(row, R.id.tvMessage));
    }

    @Test
    public void unpaidFreightFiltersReconcilesAndPays() throws Exception {
        OwnerWalletActivity wallet = openWallet();
        WaitPayOrderActivity unpaid = open(wallet, R.id.llWaitPayMoney, WaitPayOrderActivity.class);
        RecyclerView list = unpaid.findViewById(R.id.rclView);
        Backend.waitFor("the unpaid list", () -> list.getAdapter() != null);
        assertTrue(column(list, R.id.tvBillNum).containsAll(Arrays.asList("YD1501", "YD1502", "YD1503")));

        // Filter: driver 刘师傅, November 2026, oldest first.
        unpaid.findViewById(R.id.right_iv).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.etName)).setText("刘师傅");
        filter.findViewById(R.id.btnClickZheng).performClick();
        filter.findViewById(R.id.tvChooseTime).performClick();
        pickMonth(2026, 11);
        filter.findViewById(R.id.tv_sure).performClick();
        // Other areas seed settlements too: read this area's (YD15..) among the rows.
        Backend.waitFor("the filtered list", () -> Arrays.asList("YD1505", "YD1502", "YD1508").equals(
                column(list, R.id.tvBillNum).stream().filter(num -> num.startsWith("YD15")).collect(Collectors.toList())));
        assertEquals(Collections.nCopies(column(list, R.id.tvBillNum).size(), "刘师傅"), column(list, R.id.tvSendUserName));

        // Pay YD1502: its 300 frozen are released, the other 1700 come from the balance.
        int paid = column(list, R.id.tvBillNum).indexOf("YD1502");
        assertEquals("立即付款", text(row(list, paid), R.id.tvIceMessage));
        row(list, paid).findViewById(R.id.tvIceMessage).performClick();
        Backend.waitFor("the paid row", () -> "已收款".equals(text(row(list, paid), R.id.tvWaitMessage)));
        assertEquals("3", settlement("YD1502").get("customerPayStatus").getAsString());
        Backend.waitFor("the wallet after paying", () -> "10800.0".equals(text(wallet, R.id.tvUserMoney)));
        assertEquals("0.0", text(wallet, R.id.tvNotMoney));
        double toPay = call(backend, "ordersettleapp/custFindcount", "{}").get("countPay").getAsDouble();
        Backend.waitFor("the amount to pay", () -> String.valueOf(toPay / 100.0).equals(text(wallet, R.id.tvWaitPay)));

        // Back to the whole list; reconcile YD1501.
        unpaid.findViewById(R.id.right_iv).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.tv_reset).performClick();
        reset.findViewById(R.id.tv_sure).performClick();
        Backend.waitFor("the whole list", () -> column(list, R.id.tvBillNum).contains("YD1501"));
        View row = row(list, column(list, R.id.tvBillNum).indexOf("YD1501"));
        assertEquals("确认对账", text(row, R.id.tvIceMessage));
        row.findViewById(R.id.tvIceMessage).performClick();
        Backend.waitFor("the reconciled row", () ->
                "待付款".equals(text(row(list, column(list, R.id.tvBillNum).indexOf("YD1501")), R.id.tvWaitMessage)));
        assertEquals("2", settlement("YD1501").get("customerPayStatus").getAsString());
    }

    @Test
    public void statementShowsTheMonthTotalsTabsAndPages() throws Exception {
        // Paid earlier today from another device: it is in this month's statement.
        call(backend, "ordersettleapp/customerCheckPay", "{\"waybillNum\":\"YD1502\"}");
        BillDetailsActivity bill = open(openWallet(), R.id.rlBillDetails, BillDetailsActivity.class);
        RecyclerView list = bill.findViewById(R.id.rclView);
        Backend.waitFor("this month's totals", () -> "消费：2000.0".equals(text(bill, R.id.tvSendMoney)));
        assertEquals("充值：0.0", text(bill, R.id.tvPayNum));
        Backend.waitFor("this month's rows", () -> column(list, R.id.tvDetailsTitle).size() == 2);
        assertEquals("支付运费 YD1502", text(row(list, 0), R.id.tvDetailsTitle));
        assertEquals("-2000.0", text(row(list, 0), R.id.tvSaveMoney));
        assertEquals("10800.0", text(row(list, 0), R.id.tvMoney));

        bill.findViewById(R.id.llChooseTime).performClick();
        pickMonth(2026, 11);
        assertEquals("2026-11", text(bill, R.id.tvChooseTime));
        Backend.waitFor("November's totals", () -> "充值：13500.0".equals(text(bill, R.id.tvPayNum)));
        assertEquals("消费：7500.0", text(bill, R.id.tvSendMoney));
        Backend.waitFor("November's first page", () -> column(list, R.id.tvDetailsTitle).size() == 10);
        assertEquals("线下充值", text(row(list, 0), R.id.tvDetailsTitle));
        bill.loadMore(); // what the list's pull-up footer calls
        Backend.waitFor("the second page", () -> column(list, R.id.tvDetailsTitle).size() == 11);

        ViewGroup labels = bill.findViewById(R.id.labels);
        labels.getChildAt(1).performClick(); // 充值
        Backend.waitFor("the recharges", () -> column(list, R.id.tvDetailsTitle).size() == 6);
        assertTrue(column(list, R.id.tvSaveMoney).stream().allMatch(s -> s.startsWith("+")));
        labels.getChildAt(2).performClick(); // 消费
        Backend.waitFor("the payments", () -> column(list, R.id.tvDetailsTitle).size() == 5);
        assertTrue(column(list, R.id.tvDetailsTitle).stream().allMatch(s -> s.startsWith("支付运费 YD15")));
    }

    @Test
    public void payingMoreThanTheBalanceAndWithdrawingWhileFrozenAreRefused() throws Exception {
        OwnerWalletActivity wallet = openWallet();
        Backend.waitFor("the balances", () -> "300.0".equals(text(wallet, R.id.tvNotMoney)));
        wallet.findViewById(R.id.rlLiquidDamion).performClick();
        assertEquals("有冻结金额，暂无法提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());

        WaitPayOrderActivity unpaid = open(wallet, R.id.llWaitPayMoney, WaitPayOrderActivity.class);
        RecyclerView list = unpaid.findViewById(R.id.rclView);
        Backend.waitFor("the unpaid list", () -> list.getAdapter() != null);
        row(list, column(list, R.id.tvBillNum).indexOf("YD1503")).findViewById(R.id.tvIceMessage).performClick();
        Backend.waitFor("the refusal", () -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", settlement("YD1503").get("customerPayStatus").getAsString());
        assertEquals(1250000, call(backend, "payCustomer/findCustomerByUserId", "{}").get("availableMoney").getAsLong());
    }

    private JsonObject settlement(String waybillNum) throws IOException {
        for (JsonElement row : call(backend, "ordersettleapp/findOrderSettleListCustomer", "{\"pageSize\":100}").getAsJsonArray("records")) {
            if (waybillNum.equals(row.getAsJsonObject().get("waybillNum").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no settlement " + waybillNum);
    }

    // ----- helpers, also used by BankTest -----

    /** Logs in as the login screen does: the token, then the profile fields it stores. */
    static void logIn(Backend backend, String phone) throws IOException {
        backend.logInApp(phone);
        JsonObject profile = call(backend, "/android/system/user/profile", "{}");
        Context app = RuntimeEnvironment.getApplication();
        RxSPTool.putString(app, AppConstant.IDCARDSTATUS, profile.get("idCardStatus").getAsString());
        RxSPTool.putString(app, AppConstant.COMPANYSTATUS, profile.get("companyStatus").getAsString());
        RxSPTool.putString(app, AppConstant.USERPHONE, profile.get("username").getAsString());
        RxSPTool.putString(app, AppConstant.USERNAME, profile.get("realName").getAsString());
        RxSPTool.putString(app, AppConstant.USERID, profile.get("userId").getAsString());
    }

    /** POSTs body to the backend with the app's token (a path without "/" is under /android/ws/); returns data, or fails. */
    static JsonObject call(Backend backend, String path, String body) throws IOException {
        URL url = new URL(backend.server.baseUrl() + (path.startsWith("/") ? path : "/android/ws/" + path));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", AppConstant.Token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            JsonElement data = reply.get("data");
            return data.isJsonObject() ? data.getAsJsonObject() : reply;
        }
    }

    /** The wallet, opened from the My tab behind its real-name and wallet-permission gates. */
    static OwnerWalletActivity openWallet() {
        MyFragment my = myTab();
        Backend.waitFor("the wallet permission", () -> !"0".equals(my.isPermission()));
        my.getView().findViewById(R.id.llMyOwnerWallet).performClick();
        return started(my.getActivity(), OwnerWalletActivity.class);
    }

    /** The My tab of a freshly started main screen. */
    static MyFragment myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OPENED.add(main);
        ViewPager pager = main.findViewById(R.id.viewpager);
        return (MyFragment) pager.getAdapter().instantiateItem(pager, 3);
    }

    /** Clicks the view and builds the screen it starts, which must be of type screen. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return started(from, screen);
    }

    static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        OPENED.add(started);
        return started;
    }

    /** The screens a test opened; they leave RxBus at its end, as they would when destroyed. */
    private static final List<Activity> OPENED = new ArrayList<>();

    static void closeScreens() {
        for (Activity screen : OPENED) {
            RxBus.getDefault().unregister(screen);
        }
        OPENED.clear();
    }

    /** Picks year and month in the open month picker and confirms. */
    static void pickMonth(int year, int month) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class);
        wheels.get(0).setValue(year - 1900);
        wheels.get(1).setValue(month - 1);
        for (TextView button : views(picker, TextView.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup && !(root instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The bound row at position, after laying the whole list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in every data row of the list (rows without that view are left out). */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView view = row(list, i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
