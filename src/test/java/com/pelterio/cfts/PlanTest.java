/*
 * Runs the owner's plan jobs end to end under Robolectric: listing plans by status and pinning one
 * to the top, plan details and closing, editing a pending plan, the plan QR code, grab orders for
 * picked or all drivers, and dispatch with cars picked from two choosers. Most tests start with
 * planTab, which opens MainActivity, keeps the plan fragment, its view and its list in fields, and
 * waits for a given list of seeded serials. The other helpers read those fields. Results are
 * checked in two places: in the UI through toasts and started Intents, and in the server's
 * records, which are read back as JSON through record and records.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelterio.cfts.base.BaseFragment;
import com.pelterio.cfts.bean.CarCookPlanBean;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.OrderDriverActivity;
import com.pelterio.cfts.ui.activity.SendOrderActivity;
import com.pelterio.cfts.ui.activity.SendPriceActivity;
import com.pelterio.cfts.ui.activity.carrier.WeiPaiCarrierActivity;
import com.pelterio.cfts.ui.activity.plan.IssCarCookChooseActivity;
import com.pelterio.cfts.ui.activity.plan.IssueOrderActivity;
import com.pelterio.cfts.ui.activity.plan.IssueOrderCarChooseActivity;
import com.pelterio.cfts.ui.activity.plan.PlanDetailsActivity;
import com.pelterio.cfts.ui.activity.plan.UpdatePlanActivity;
import com.pelterio.cfts.ui.activity.plan.WayBillCodeActivity;
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plans: the plan tab, details, edit, QR code, grab orders, sourcing and dispatch. Seeded plans JH1101..JH1105. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest extends AppTest {
    /**
     * Tab buttons in the order of plan type 1..4, so that TABS[type - 1] is the button for a type.
     */
    private static final int[] TABS = {R.id.llWaitCheck, R.id.llWaitPut, R.id.llPlanIng, R.id.llPlanClose};
    /**
     * This field and the next three are set by planTab and read by the helpers and the tests after
     * it. Calling a helper first would use nulls.
     */
    private MainActivity main;
    private Fragment plans;
    private View planTab;
    private RecyclerView planList;

    // ----- helpers -----

    /** Opens the main screen's plan tab on tab type (1..4) and waits until it lists these serials. */
    private void planTab(int type, String... serials) {
        main = openMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Position 2 of the main pager is the plan tab.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        // list() returns null until the adapter is attached, so this waits until both the
        // fragment's view and its list are ready.
        Backend.waitFor("the plan list", () -> tab.getView() != null && list(tab) != null);
        plans = tab;
        planTab = tab.getView();
        planList = list(tab);
        // The tab opens on 待审核 (1); a second request for it could answer after the next tab's.
        if (type != 1) {
            // For example, type 3 clicks TABS[2], the 执行中 button.
            planTab.findViewById(TABS[type - 1]).performClick();
        }
        // Passing no serials waits until the tab shows none of this test's plans.
        waitRows(serials);
    }

    private static RecyclerView list(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.rclView);
        // Null until the RecyclerView has an adapter, which lets the wait in planTab ask for a
        // ready list.
        return list.getAdapter() == null ? null : list;
    }

    private void waitRows(String... serials) {
        // Compares lists, so both the order and the count of serials must match. A pin that
        // reorders rows is only seen once the new order is shown.
        Backend.waitFor("plans " + Arrays.toString(serials), () -> serials().equals(Arrays.asList(serials)));
    }

    /** The serials of the listed plans this test seeded (JH11..; other areas seed plans of their own). */
    private List<String> serials() {
        List<String> serials = new ArrayList<>();
        for (int i = 0; i < planList.getAdapter().getItemCount(); i++) {
            TextView num = row(planList, i).findViewById(R.id.tvPlanNum);
            // Rows without a tvPlanNum view, and plans whose serial does not start with "JH11",
            // are left out.
            if (num != null && num.getText().toString().startsWith("JH11")) {
                serials.add(num.getText().toString());
            }
        }
        return serials;
    }

    /** The row of the listed plan with this serial. */
    private View planRow(String serial) {
        for (int i = 0; i < planList.getAdapter().getItemCount(); i++) {
            TextView num = row(planList, i).findViewById(R.id.tvPlanNum);
            // contentEquals compares against the CharSequence of the TextView without converting
            // it first.
            if (num != null && serial.contentEquals(num.getText())) {
                return row(planList, i);
            }
        }
        // Fails the test straight away when no listed row carries the serial.
        throw new AssertionError("no row of " + serial);
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the Intent it returns, so each call yields the start after the
        // previous one, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitToast(String text) {
        // Checks only the latest toast, and the text must match exactly.
        Backend.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** In the picker dialog just opened: moves its first column by delta (time: years), then 确定. */
    private static void pick(int delta) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        // The flag limits the move to the first NumberPicker in collect's order, which is parent
        // before child. Any later wheels keep their values.
        boolean moved = false;
        for (View view : views) {
            if (view instanceof NumberPicker && !moved) {
                NumberPicker wheel = (NumberPicker) view;
                // pick(0) leaves the current value in place, pick(1) moves one step forward and
                // pick(-1) one step back.
                wheel.setValue(wheel.getValue() + delta);
                moved = true;
            }
        }
        for (View view : views) {
            // Clicks every TextView that reads 确定, not only the first one found.
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
    }

    private static void collect(View view, List<View> out) {
        // Adds the view before its children, which gives pick a depth-first order.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private JsonObject record(String list, String field, String value) {
        // ownerRecords returns a JSON array as a string. The first record whose field, read as a
        // string, equals value is returned, or null when none matches.
        for (JsonElement element : JsonParser.parseString(backend.server.ownerRecords(list, OWNER)).getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            if (value.equals(record.get(field).getAsString())) {
                return record;
            }
        }
        return null;
    }

    private List<JsonObject> records(String list, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        // Same match as record, but collects every matching record in the server's array order.
        for (JsonElement element : JsonParser.parseString(backend.server.ownerRecords(list, OWNER)).getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            if (value.equals(record.get(field).getAsString())) {
                rows.add(record);
            }
        }
        return rows;
    }

    // ----- jobs -----

    @Test
    public void planTabListsByStatusPinsToTopAndOpensRows() throws Exception {
        planTab(1, "JH1101");
        // A plan under review opens the edit screen; its row offers the call.
        row(planList, 0).performClick();
        assertEquals("JH1101", next(main).getStringExtra("planNum"));
        row(planList, 0).findViewById(R.id.llPhone).performClick();
        assertEquals("tel:13000000000", next(main).getDataString());

        planTab.findViewById(R.id.llPlanIng).performClick();
        // Before the pin, the 执行中 tab lists JH1104 ahead of JH1103.
        waitRows("JH1104", "JH1103");
        // A later page (none here) is loaded first, as the list's pull-up footer does; the pin reloads page 1.
        Method loadMore = BaseFragment.class.getDeclaredMethod("loadMore");
        loadMore.setAccessible(true);
        loadMore.invoke(plans);
        Backend.settle();
        planRow("JH1103").findViewById(R.id.llSetPlanTop).performClick();
        // After the pin JH1103 is first. Its button now reads 取消置顶, and the server record has
        // specialCare 1.
        waitRows("JH1103", "JH1104");
        assertEquals("取消置顶", text(row(planList, 0), R.id.tvIsTop));
        assertEquals(1, record("plans", "planSerialNum", "JH1103").get("specialCare").getAsInt());
        // The pin reaches the home card too (TopRefreBean).
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // The home card picks up the pinned plan and shows JH1103 without being reloaded by the
        // test.
        Backend.waitFor("the home card", () -> "JH1103".contentEquals(((TextView) home.findViewById(R.id.tvTrackingNum)).getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llHomePlan).getVisibility());
        home.findViewById(R.id.llHomePlan).performClick();
        Intent card = next(main);
        assertEquals(PlanDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("JH1103", card.getStringExtra("planNum"));
        home.findViewById(R.id.ivHomeCode).performClick();
        // The QR button passes planNum as an int, 1103, while the row click passes the string
        // "JH1103".
        assertEquals(1103, next(main).getIntExtra("planNum", 0));

        row(planList, 0).findViewById(R.id.ivPlanCode).performClick();
        Intent code = next(main);
        assertEquals(WayBillCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(1103, code.getIntExtra("planNum", 0));
        row(planList, 0).performClick();
        Intent details = next(main);
        assertEquals(PlanDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("JH1103", details.getStringExtra("planNum"));
        // The tag extra is 3, the same type planTab uses for the 执行中 tab.
        assertEquals(3, details.getIntExtra("tag", 0));

        planTab.findViewById(R.id.llPlanClose).performClick();
        waitRows("JH1105");
        // The closed tab lists only JH1105, with 计划已完成 as its close reason.
        assertEquals("计划已完成", text(row(planList, 0), R.id.tvCloseRes));
    }

    @Test
    public void planDetailsShowRulesOpenTheButtonsScreensAndClose() {
        planTab(3, "JH1104", "JH1103");
        planRow("JH1103").performClick();
        PlanDetailsActivity details = open(main, PlanDetailsActivity.class);
        // The details count as loaded once the freight shows 150.0. Every other field below is
        // read after that.
        Backend.waitFor("the details", () -> "150.0".equals(text(details, R.id.tvYunNum)));
        assertEquals("已完成300.0吨25.00%", text(details, R.id.tvIsFinish));
        assertEquals("收货量", text(details, R.id.tvMeteringCompany));
        assertEquals("5.0 元", text(details, R.id.tvMessageNum));
        assertEquals("是", text(details, R.id.tvIsYuFu));
        assertEquals("提货预付", text(details, R.id.tvYuFuTime));
        assertEquals("固定比例30.0%", text(details, R.id.tvYuFuWay));
        assertEquals("是", text(details, R.id.isMianPei));
        assertEquals("比例0.5%", text(details, R.id.tvMianPeiFangAn));
        assertEquals("五元", text(details, R.id.tvIsZero));
        assertEquals("周期结算", text(details, R.id.tvPayWay));
        // The update button is hidden for this running plan.
        assertEquals(View.GONE, details.findViewById(R.id.btnQueryUpDate).getVisibility());

        details.findViewById(R.id.btnCheckPlan).performClick();
        Intent waybills = next(details);
        assertEquals(MyWayBillActivity.class.getName(), waybills.getComponent().getClassName());
        // The waybill and carrier screens both get the plan id as the string "1103", under
        // different extra names.
        assertEquals("1103", waybills.getStringExtra("orderPlanId"));
        details.findViewById(R.id.btnWeiPai).performClick();
        Intent carrier = next(details);
        assertEquals(WeiPaiCarrierActivity.class.getName(), carrier.getComponent().getClassName());
        assertEquals("1103", carrier.getStringExtra("id"));
        details.findViewById(R.id.right_iv).performClick();
        assertEquals(1103, next(details).getIntExtra("planNum", 0));

        details.findViewById(R.id.btnClosePlan).performClick();
        // Closing finishes the details screen and sets the server status to 5. The reload that
        // follows drops JH1103 from the list.
        Backend.waitFor("the close", details::isFinishing);
        assertEquals(5, record("plans", "planSerialNum", "JH1103").get("status").getAsInt());
        // ReFrePlanBean reloads the tab.
        waitRows("JH1104");
    }

    @Test
    public void pendingPlanEditChangesTimesFreightAndSettlement() {
        planTab(1, "JH1101");
        row(planList, 0).performClick();
        UpdatePlanActivity edit = open(main, UpdatePlanActivity.class);
        Backend.waitFor("the details", () -> "85.0".equals(text(edit, R.id.tvYunNum)));
        assertEquals("到货现结", text(edit, R.id.tvPayWay));
        edit.findViewById(R.id.rlTimeClickStart).performClick();
        // Start time left at its current value, end time moved one year on, and pay way moved one
        // option on, which turns the shown 到货现结 into 周期结算.
        pick(0);
        edit.findViewById(R.id.rlTimeClickEnd).performClick();
        pick(1);
        edit.findViewById(R.id.rlPayWay).performClick();
        pick(1);
        assertEquals("周期结算", text(edit, R.id.tvPayWay));
        // An empty freight is refused on the screen before anything is sent.
        type(edit, R.id.tvYunNum, "");
        edit.findViewById(R.id.btnSend).performClick();
        assertEquals("请输入运费", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.tvYunNum, "76.1");
        edit.findViewById(R.id.btnSend).performClick();
        waitToast("修改成功");
        assertTrue(edit.isFinishing());
        JsonObject plan = record("plans", "planSerialNum", "JH1101");
        // Freight is stored multiplied by 100: the typed 76.1 is saved as 7610.
        assertEquals(7610, plan.get("freightMoney").getAsInt());
        assertEquals("2", plan.get("settingType").getAsString());
        long start = plan.get("deliveryTime").getAsLong();
        // pick(0) kept the start at the current time, so the stored start must be within one
        // minute of now.
        assertTrue(Math.abs(start - System.currentTimeMillis()) < 60_000);
        // Moving the year wheel by one puts the end more than 360 days after the start. The L
        // keeps the product in long: 360 × 24 × 3600 × 1000 = 31,104,000,000, which is above the
        // int range.
        assertTrue(plan.get("asofTime").getAsLong() - start > 360L * 24 * 3600 * 1000);
    }

    @Test
    public void pendingPlanEditRefusesAnEndBeforeTheStartAndCloses() {
        planTab(1, "JH1101");
        row(planList, 0).performClick();
        UpdatePlanActivity edit = open(main, UpdatePlanActivity.class);
        Backend.waitFor("the details", () -> "85.0".equals(text(edit, R.id.tvYunNum)));
        edit.findViewById(R.id.rlTimeClickStart).performClick();
        pick(0);
        edit.findViewById(R.id.rlTimeClickEnd).performClick();
        // Moving the end's year back by one puts the end before the start.
        pick(-1);
        edit.findViewById(R.id.btnSend).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // The refused edit left the seeded freight untouched: the 85.0 on screen, stored as 8500.
        assertEquals(8500, record("plans", "planSerialNum", "JH1101").get("freightMoney").getAsInt());

        edit.findViewById(R.id.btnClosePlan).performClick();
        waitToast("关闭成功");
        assertEquals(5, record("plans", "planSerialNum", "JH1101").get("status").getAsInt());
        // Status 5 takes JH1101 off the 待审核 tab, so no seeded serial remains.
        waitRows();
    }

    @Test
    public void planQrCodeShowsAddressesAndDecodesToThePlan() throws Exception {
        planTab(3, "JH1104", "JH1103");
        planRow("JH1103").findViewById(R.id.ivPlanCode).performClick();
        WayBillCodeActivity code = open(main, WayBillCodeActivity.class);
        // The QR screen counts as loaded once the send address is shown.
        Backend.waitFor("the code", () -> "内蒙古鄂尔多斯市".equals(text(code, R.id.tvCodeSendAddress)));
        assertEquals("河北省唐山市", text(code, R.id.tvCodePutAddress));
        assertEquals("联系电话：13900000001", text(code, R.id.tvCodePhone));
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.tvCarCookCode)).getDrawable()).getBitmap();
        // Copies the bitmap into an array of ARGB ints, row by row, which RGBLuminanceSource takes
        // as its input.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the pixels into black and white for QRCodeReader. decode throws if
        // no code is found, which fails the test.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The code holds a JSON object with the type "1" and the plan's serial.
        JsonObject payload = JsonParser.parseString(content).getAsJsonObject();
        assertEquals("1", payload.get("type").getAsString());
        assertEquals("JH1103", payload.get("planSerialNum").getAsString());
    }

    /** Fills the grab-order form (SendOrderActivity and SendPriceActivity share the ids): yuan range, a year's window, count. */
    private static void fillOffer(Activity form, String low, String high, String count) {
        // Both range fields take yuan. pick(0) then pick(1) gives a window from now to one year
        // later.
        type(form, R.id.etLowNum, low);
        type(form, R.id.etHighNum, high);
        form.findViewById(R.id.rlStartTime).performClick();
        pick(0);
        form.findViewById(R.id.rlEndTime).performClick();
        pick(1);
        type(form, R.id.tvBillNum, count);
    }

    @Test
    public void grabOrderGoesToTheDriversPickedAndSearched() {
        planTab(2, "JH1102");
        row(planList, 0).findViewById(R.id.btnSendOrder).performClick();
        SendOrderActivity form = open(main, SendOrderActivity.class);
        assertEquals("120.0", text(form, R.id.tvFreight));
        // The range "100" to "130.14" is stored as 10000 and 13014, in hundredths.
        fillOffer(form, "100", "130.14", "2");

        form.findViewById(R.id.rlCarChoose).performClick();
        OrderDriverActivity drivers = open(form, OrderDriverActivity.class);
        RecyclerView list = drivers.findViewById(R.id.rvOrderDriver);
        // The owner has two drivers before any search.
        Backend.waitFor("the drivers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Ticked before the search: the search's row keeps the tick.
        row(list, texts(list, R.id.tvDriverName).indexOf("刘师傅(13700000302)")).findViewById(R.id.cbItemCarCook).performClick();
        EditText search = drivers.findViewById(R.id.search_et);
        search.setText("刘");
        // The search runs through the keyboard's search action rather than a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor("the search", () -> list.getAdapter().getItemCount() == 1
                && "刘师傅(13700000302)".contentEquals(((TextView) row(list, 0).findViewById(R.id.tvDriverName)).getText()));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cbItemCarCook)).isChecked());
        // Confirming the one ticked driver closes the chooser, and the form shows 1辆.
        drivers.findViewById(R.id.right_tv).performClick();
        assertTrue(drivers.isFinishing());
        assertEquals("1辆", text(form, R.id.tvCarNum));

        form.findViewById(R.id.btnQueryGo).performClick();
        waitToast("发布成功");
        assertTrue(form.isFinishing());
        // One offer for the picked driver only, with status "1" and the count "2" stored as a
        // string.
        List<JsonObject> offers = records("offers", "planSerialNum", "JH1102");
        assertEquals(1, offers.size());
        assertEquals("刘师傅", offers.get(0).get("driverName").getAsString());
        assertEquals(10000, offers.get(0).get("offerLow").getAsInt());
        assertEquals(13014, offers.get(0).get("offerHigh").getAsInt());
        assertEquals("2", offers.get(0).get("orderEffectiveNum").getAsString());
        assertEquals("1", offers.get(0).get("status").getAsString());
        // Published: the plan moves from 待发布 to 执行中.
        waitRows();
        assertEquals(3, record("plans", "planSerialNum", "JH1102").get("status").getAsInt());
    }

    @Test
    public void grabOrderFormRefusesEmptyRangeAndTooManyWaybills() {
        planTab(2, "JH1102");
        row(planList, 0).findViewById(R.id.btnSendPrice).performClick();
        SendPriceActivity form = open(main, SendPriceActivity.class);
        form.findViewById(R.id.btnQueryGo).performClick();
        // The empty range is refused on the screen. The count of 601 against the 600 t left is
        // refused with a toast from the server.
        assertEquals("请输入价格区间", ShadowToast.getTextOfLatestToast());
        // Plan JH1102 has 600 t left to ship.
        fillOffer(form, "100", "130", "601");
        form.findViewById(R.id.btnQueryGo).performClick();
        waitToast("运单数超过剩余计划量");
        // No offer is stored after either refusal.
        assertTrue(records("offers", "planSerialNum", "JH1102").isEmpty());
    }

    @Test
    public void sourcingCentrePublishesTheOfferToEveryDriver() {
        planTab(2, "JH1102");
        row(planList, 0).findViewById(R.id.btnSendPrice).performClick();
        SendPriceActivity form = open(main, SendPriceActivity.class);
        fillOffer(form, "110", "130.17", "5");
        form.findViewById(R.id.btnQueryGo).performClick();
        waitToast("发布成功");
        assertTrue(form.isFinishing());
        List<JsonObject> offers = records("offers", "planSerialNum", "JH1102");
        assertEquals(1, offers.size());
        // An offer to every driver is stored with an empty driverName and publishType "2". 110 and
        // 130.17 are stored as 11000 and 13017.
        assertEquals("", offers.get(0).get("driverName").getAsString());
        assertEquals("2", offers.get(0).get("publishType").getAsString());
        assertEquals(11000, offers.get(0).get("offerLow").getAsInt());
        assertEquals(13017, offers.get(0).get("offerHigh").getAsInt());
        assertEquals("5", offers.get(0).get("orderEffectiveNum").getAsString());
        waitRows();
    }

    /** The dispatch form's offer range, times and car count, all but the cars. */
    private static void fillDispatch(IssueOrderActivity issue) {
        // Same as fillOffer, but the dispatch screen uses tvStartTime and tvEndTime for its time
        // fields.
        type(issue, R.id.etLowNum, "100");
        type(issue, R.id.etHighNum, "130");
        issue.findViewById(R.id.tvStartTime).performClick();
        pick(0);
        issue.findViewById(R.id.tvEndTime).performClick();
        pick(1);
        type(issue, R.id.tvBillNum, "2");
    }

    /** Ticks row i of a car chooser, confirms, and hands its result to the dispatch screen. */
    private static void chooseCar(IssueOrderActivity issue, Activity chooser, int i) {
        RecyclerView list = chooser.findViewById(R.id.rclView);
        // Ticks the row's box, then confirms, which finishes the chooser with a result.
        row(list, i).findViewById(R.id.cbClick).performClick();
        chooser.findViewById(R.id.btnQueryChoose).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric removes the request from the queue. A second chooseCar call therefore gets
        // the next chooser's request.
        Intent request = shadowOf(issue).getNextStartedActivityForResult().intent;
        // Passes the chooser's result code and data to the dispatch screen as if the chooser had
        // returned.
        shadowOf(issue).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void dispatchFromPlanDetailsCreatesAWaybillPerCarPicked() {
        planTab(2, "JH1102");
        row(planList, 0).performClick();
        PlanDetailsActivity details = open(main, PlanDetailsActivity.class);
        Backend.waitFor("the details", () -> "120.0".equals(text(details, R.id.tvYunNum)));
        details.findViewById(R.id.btnSend).performClick();
        IssueOrderActivity issue = open(details, IssueOrderActivity.class);
        // The dispatch screen has loaded the plan once 600.0 is shown as the quantity left.
        Backend.waitFor("the plan", () -> "600.0".equals(text(issue, R.id.tvLastNum)));
        assertEquals("120.0", text(issue, R.id.etPlanMoney));

        // Without cars the server refuses.
        fillDispatch(issue);
        issue.findViewById(R.id.btnQueryGo).performClick();
        // Sending with no car picked yields the 请选择车辆 toast, and the screen stays open.
        waitToast("请选择车辆");

        issue.findViewById(R.id.tvCar).performClick();
        // peek leaves the request in the queue so that chooseCar can remove it later.
        IssueOrderCarChooseActivity own = open(IssueOrderCarChooseActivity.class, shadowOf(issue).peekNextStartedActivityForResult().intent);
        // Own cars of the plan's car type (高栏车) only.
        Backend.waitFor("own cars", () -> "已选择车辆0/2".equals(text(own, R.id.tvCarChooseNum)));
        chooseCar(issue, own, 0);
        issue.findViewById(R.id.tvCarCookChoose).performClick();
        IssCarCookChooseActivity familiar = open(IssCarCookChooseActivity.class, shadowOf(issue).peekNextStartedActivityForResult().intent);
        RecyclerView familiarList = familiar.findViewById(R.id.rclView);
        Backend.waitFor("familiar cars", () -> familiarList.getAdapter() != null && familiarList.getAdapter().getItemCount() == 2);
        // The second familiar car. After it the screen shows 2辆 in all.
        chooseCar(issue, familiar, 1);
        assertEquals("周师傅", text(issue, R.id.tvCar));
        assertEquals("2辆", text(issue, R.id.tvIsChooseNum));

        issue.findViewById(R.id.btnQueryGo).performClick();
        Backend.waitFor("the dispatch", issue::isFinishing);
        // One waybill per picked car, in the order they were picked: first the own car, then the
        // familiar car. Each has waybill status 1 and the offer range in hundredths.
        List<JsonObject> waybills = records("waybills", "planSerialNum", "JH1102");
        assertEquals(2, waybills.size());
        assertEquals("冀B11011", waybills.get(0).get("plateNum").getAsString());
        assertEquals("晋B67890", waybills.get(1).get("plateNum").getAsString());
        assertEquals(1, waybills.get(0).get("waybillStatus").getAsInt());
        assertEquals(10000, waybills.get(0).get("offerLow").getAsInt());
        assertEquals(3, record("plans", "planSerialNum", "JH1102").get("status").getAsInt());

        // The plan now has waybills to accept: closing it is refused.
        Intent reopen = new Intent(main, PlanDetailsActivity.class).putExtra("planNum", "JH1102").putExtra("tag", 3);
        PlanDetailsActivity again = open(PlanDetailsActivity.class, reopen);
        again.findViewById(R.id.btnClosePlan).performClick();
        waitToast("该计划还有未完成的运单，不能关闭");
    }

    @Test
    public void dispatchBeforeThePlanHasArrivedDoesNothing() {
        // As the plan details open it when 派单 is tapped before they have loaded: no plan id, an empty plan.
        Intent early = new Intent(RuntimeEnvironment.getApplication(), IssueOrderActivity.class)
                .putExtra("planSerNum", "JH1102").putExtra("myData", new CarCookPlanBean());
        IssueOrderActivity issue = open(IssueOrderActivity.class, early);
        issue.findViewById(R.id.tvCar).performClick();
        // With no plan, the car button starts no chooser, and sending does not finish the screen.
        assertNull(shadowOf(issue).peekNextStartedActivityForResult());
        fillDispatch(issue);
        issue.findViewById(R.id.btnQueryGo).performClick();
        assertFalse(issue.isFinishing());
    }
}
