/*
 * Robolectric tests for the owner's waybill lists: the status tabs with complaint, dispatch and
 * close, the advanced filter screen, tracking from the home tab, paging after a change, and the
 * grabbing orders. Screens are started with fromMain, rows are found by their waybill number with
 * bills and billRow, and click checks that a button is really shown before tapping it. After an
 * action, Backend.waitFor polls until the list reflects it, and records and find read the server's
 * stored waybills and offers to confirm the change. The static helpers are shared with
 * WaybillDetailTest.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.MapActivity;
import com.pelterio.cfts.ui.activity.NowAddressActivity;
import com.pelterio.cfts.ui.activity.waybill.ChooseWayBillActivity;
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity;
import com.pelterio.cfts.ui.activity.waybill.MyWayBillSelectorActivity;
import com.pelterio.cfts.ui.activity.waybill.ReceiptWayBillActivity;
import com.pelterio.cfts.ui.activity.waybill.TrackingConsignmentActivity;
import com.pelterio.cfts.ui.activity.waybill.WaitPieceActivity;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The waybill lists by status, the advanced filter, the tracking tabs and the grabbing orders. */
@RunWith(RobolectricTestRunner.class)
public class WaybillListTest extends AppTest {
    /**
     * On the to-accept list, a complaint removes the complaint button, a dispatch moves YD1201 to
     * the to-ship tab, and closing YD1202 keeps its reason, shown on the all tab.
     */
    @Test
    public void myWaybillsByStatusWithComplaintDispatchAndClose() throws Exception {
        MyWayBillActivity list = open(MyWayBillActivity.class, fromMain(3, R.id.llMyWaitGet));
        // The My-tab entry starts the list with tag "get", the to-accept view.
        assertEquals("get", list.getIntent().getStringExtra("tag"));
        Backend.waitFor("the waybills to accept", () -> bills(list).contains("YD1201") && bills(list).contains("YD1202"));

        // Complaint about the driver of YD1201: the row stops offering it.
        click(billRow(list, "YD1201"), R.id.tvPressGone);
        Dialog complaint = ShadowDialog.getLatestDialog();
        ((EditText) complaint.findViewById(R.id.etMessage)).setText("司机迟迟不到");
        complaint.findViewById(R.id.btnSaveMessage).performClick();
        // The complaint counts as done when the row no longer offers the complaint button; the
        // stored note is then checked.
        Backend.waitFor("the complaint", () -> billRow(list, "YD1201").findViewById(R.id.tvPressGone).getVisibility() == View.GONE);
        assertEquals("司机迟迟不到", waybill("YD1201").getAsJsonArray("complaints").get(0).getAsJsonObject().get("note").getAsString());

        // The driver has quoted YD1201: dispatch it; it moves to the 待发货 tab.
        click(billRow(list, "YD1201"), R.id.tvFastPut);
        Backend.waitFor("the dispatch", () -> !bills(list).contains("YD1201"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Status 3 is the stored value a dispatched waybill gets here, the same one the
        // grabbing-order dispatch produces.
        assertEquals(3, waybill("YD1201").get("waybillStatus").getAsInt());
        tab(list, 2);
        Backend.waitFor("the 待发货 tab", () -> bills(list).contains("YD1201"));

        // Close YD1202 with a reason; the 全部 tab shows it closed with that reason.
        tab(list, 1);
        Backend.waitFor("the 待接受 tab", () -> bills(list).contains("YD1202"));
        click(billRow(list, "YD1202"), R.id.tvCloseBill);
        Dialog close = ShadowDialog.getLatestDialog();
        ((EditText) close.findViewById(R.id.etMessage)).setText("司机联系不上");
        close.findViewById(R.id.btnSaveMessage).performClick();
        Backend.waitFor("the close", () -> !bills(list).contains("YD1202"));
        // A closed waybill is stored with status 0 and leaves the to-accept tab; it then appears
        // on the all tab (tab 0).
        assertEquals(0, waybill("YD1202").get("waybillStatus").getAsInt());
        tab(list, 0);
        Backend.waitFor("the 全部 tab", () -> bills(list).contains("YD1202"));
        assertEquals("已关闭", text(billRow(list, "YD1202"), R.id.tvMessage));
        // Tapping the close-message button shows the stored reason as a toast.
        click(billRow(list, "YD1202"), R.id.tvCloseMessage);
        assertEquals("司机联系不上", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The advanced filter screen picks a driver from server-offered values, types a carrier name
     * and then picks a month; the server applies each filter.
     */
    @Test
    public void advancedFilterPicksValuesAndTheServerAppliesThem() throws Exception {
        MyWayBillActivity list = open(MyWayBillActivity.class, fromMain(3, R.id.llMyMyBill));
        list.findViewById(R.id.right_iv).performClick();
        Intent toSelector = shadowOf(list).getNextStartedActivity();
        // The filter screen is started with status 1.
        assertEquals(1, toSelector.getIntExtra("status", 0));
        MyWayBillSelectorActivity selector = open(MyWayBillSelectorActivity.class, toSelector);
        Backend.waitFor("a full first page", () -> bills(selector).size() == 10);

        // The driver field: pick 刘师傅 from the searchable values the server offers.
        selector.findViewById(R.id.right_iv).performClick();
        selector.findViewById(R.id.tvDriverName).performClick();
        Intent toChoose = shadowOf(selector).getNextStartedActivity();
        ChooseWayBillActivity choose = open(ChooseWayBillActivity.class, toChoose);
        // The choose screen lists the driver names the server offers; the size check against a
        // HashSet proves no name is repeated.
        Backend.waitFor("the driver names", () -> texts(choose, R.id.tvChooseTitle).containsAll(List.of("刘师傅", "张师傅", "陈师傅")));
        assertEquals(texts(choose, R.id.tvChooseTitle).size(), new HashSet<>(texts(choose, R.id.tvChooseTitle)).size());
        ((EditText) choose.findViewById(R.id.searchTruckEt)).setText("刘");
        assertEquals(List.of("刘师傅"), texts(choose, R.id.tvChooseTitle));
        rows(choose).get(0).performClick();
        assertTrue(choose.isFinishing());
        // Robolectric does not hand one activity's result to another on its own, so the choose
        // screen's result is passed back to the selector by hand.
        shadowOf(selector).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("刘师傅", text(selector, R.id.tvDriverName));

        // And the carrier's name, typed: only 刘师傅's waybill carried by 远航 is left.
        ((EditText) selector.findViewById(R.id.etName)).setText("远航");
        selector.findViewById(R.id.tv_sure).performClick();
        // Driver and carrier together leave exactly one waybill, YD1205, which is then
        // quick-signed to check the waybillNum extra.
        Backend.waitFor("the filtered list", () -> bills(selector).equals(List.of("YD1205")));
        click(billRow(selector, "YD1205"), R.id.tvFastGet);
        Intent toReceipt = started(selector, ReceiptWayBillActivity.class);
        assertEquals("YD1205", toReceipt.getStringExtra("waybillNum"));

        // Reset, then the waybill month: November 2026 from the month picker.
        selector.findViewById(R.id.right_iv).performClick();
        // Reset clears the driver and carrier first, so only the month filter applies afterwards.
        selector.findViewById(R.id.tv_reset).performClick();
        selector.findViewById(R.id.tvChooseTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        // The year wheel counts from 1900 and the month wheel from zero, the same offsets
        // WalletTest.pickMonth uses.
        wheels.get(0).setValue(2026 - 1900);
        wheels.get(1).setValue(11 - 1);
        for (TextView button : views(picker.getWindow().getDecorView(), TextView.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        assertEquals("2026-11", text(selector, R.id.tvChooseTime));
        selector.findViewById(R.id.tv_sure).performClick();
        Backend.waitFor("the November waybills", () -> bills(selector).containsAll(List.of("YD1206", "YD1207", "YD1208")));
        // YD1205 is not in the chosen month, so the month filter must leave it out.
        assertFalse(bills(selector).contains("YD1205"));
    }

    /**
     * The home tab's in-transit list opens the car-position screen with the car's coordinates and
     * shows its distance from the delivery point.
     */
    @Test
    public void trackingTabsFromHomeShowTheCarsPosition() throws Exception {
        TrackingConsignmentActivity tracking = open(TrackingConsignmentActivity.class, fromMain(0, R.id.llOnWay));
        Backend.waitFor("the waybills in transit", () -> bills(tracking).containsAll(List.of("YD1204", "YD1208")));
        assertFalse(bills(tracking).contains("YD1205"));

        click(billRow(tracking, "YD1204"), R.id.tvNowAddress);
        Intent toPosition = started(tracking, NowAddressActivity.class);
        // The expected latitude comes from the backend's location endpoint, so the cart extra must
        // carry the same value to within 1e-9.
        JsonObject car = backend.call("loop/findCarLocationByWaybillNum?waybillNum=YD1204", null).getAsJsonObject();
        assertEquals(car.get("latitude").getAsDouble(), toPosition.getDoubleExtra("cart", 0), 1e-9);
        NowAddressActivity position = Robolectric.buildActivity(NowAddressActivity.class, toPosition).setup().get();
        TextView distance = position.findViewById(R.id.tvDistance);
        Backend.waitFor("the distance", () -> distance.getText().toString().startsWith("距发货点"));
        assertEquals("距发货点 28.5公里", distance.getText().toString());
    }

    /**
     * YD1208 has a pick-up reported without a position. Each of the three lists (home tracking, My
     * in-transit, filter screen) must still start the track map.
     */
    @Test
    public void aPickUpReportedWithoutAPositionStillOpensTheTrack() {
        // The driver of YD1208 reported loading without a position: the map goes without that point.
        TrackingConsignmentActivity tracking = open(TrackingConsignmentActivity.class, fromMain(0, R.id.llOnWay));
        Backend.waitFor("the waybills in transit", () -> bills(tracking).contains("YD1208"));
        click(billRow(tracking, "YD1208"), R.id.tvCarWay);
        // With no pick-up position, sendd arrives as 0 rather than the -1 default, so the extra is
        // present but empty.
        assertEquals(0, started(tracking, MapActivity.class).getDoubleExtra("sendd", -1), 0);

        MyWayBillActivity list = open(MyWayBillActivity.class, fromMain(3, R.id.llMyOnWay));
        Backend.waitFor("the waybills in transit", () -> bills(list).contains("YD1208"));
        click(billRow(list, "YD1208"), R.id.tvCarWay);
        started(list, MapActivity.class);
        list.findViewById(R.id.right_iv).performClick();
        MyWayBillSelectorActivity selector = open(list, MyWayBillSelectorActivity.class);
        Backend.waitFor("the waybills in transit", () -> bills(selector).contains("YD1208"));
        click(billRow(selector, "YD1208"), R.id.tvCarWay);
        started(selector, MapActivity.class);
    }

    /**
     * After a second page is loaded, a complaint or a dispatch reloads the list back to its first
     * page of 10 rows.
     */
    @Test
    public void aComplaintOrADispatchAfterTheSecondPageReloadsTheFirstPage() {
        MyWayBillActivity list = open(MyWayBillActivity.class, fromMain(3, R.id.llMyMyBill));
        Backend.waitFor("the first page", () -> bills(list).size() == 10);
        // settle lets the second of the two page-1 requests finish first, so its late reply cannot
        // replace the list after page 2 has been appended.
        Backend.settle(); // opening the list asks for page 1 twice
        list.loadMore(); // what the list's pull-up footer calls
        Backend.waitFor("the second page", () -> bills(list).size() > 10);
        // The size with both pages loaded; a change in it shows that the reload has happened.
        int all = bills(list).size();
        click(billRow(list, "YD1201"), R.id.tvPressGone);
        Dialog complaint = ShadowDialog.getLatestDialog();
        ((EditText) complaint.findViewById(R.id.etMessage)).setText("司机迟迟不到");
        complaint.findViewById(R.id.btnSaveMessage).performClick();
        Backend.waitFor("the reload", () -> bills(list).size() != all);
        assertEquals(10, bills(list).size());

        list.loadMore();
        // The second page is loaded again before the dispatch, so the reload to 10 rows is seen a
        // second time.
        Backend.waitFor("the second page", () -> bills(list).size() == all);
        click(billRow(list, "YD1201"), R.id.tvFastPut);
        Backend.waitFor("the reload", () -> bills(list).size() != all);
        assertEquals(10, bills(list).size());
    }

    /**
     * Grabbing orders: a quote with no valid waybill cannot be dispatched, a valid one becomes a
     * waybill to ship, and an order still being quoted can be cancelled with a reason.
     */
    @Test
    public void grabbingOrdersAreDispatchedOrCancelled() throws Exception {
        WaitPieceActivity grabbing = open(WaitPieceActivity.class, fromMain(0, R.id.llGetIng));
        Backend.waitFor("the quoted grab orders", () -> bills(grabbing).containsAll(List.of("QD1211", "QD1212")));

        click(billRow(grabbing, "QD1212"), R.id.tvFastPut);
        // QD1212 is refused at once with a toast and stays listed.
        assertEquals("有效运单数为0，暂不能派单", ShadowToast.getTextOfLatestToast());
        click(billRow(grabbing, "QD1211"), R.id.tvFastPut);
        Backend.waitFor("the dispatch", () -> !bills(grabbing).contains("QD1211"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // A waybill to ship for the quoting driver at his price.
        JsonObject dispatched = find(records(backend, "waybills"), "traceVieOrderId", "1211");
        assertEquals(3, dispatched.get("waybillStatus").getAsInt());
        assertEquals("张师傅", dispatched.get("driverName").getAsString());
        // The new waybill carries the quoting driver's name and his quoted freight.
        assertEquals(11800, dispatched.get("freight").getAsInt());

        // Tab 1 holds the orders still waiting for quotes, where QD1213 can be cancelled.
        tab(grabbing, 1);
        Backend.waitFor("the grab orders to quote", () -> bills(grabbing).contains("QD1213"));
        click(billRow(grabbing, "QD1213"), R.id.tvCloseBill);
        Dialog cancel = ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.etMessage)).setText("计划有变");
        cancel.findViewById(R.id.btnSaveMessage).performClick();
        Backend.waitFor("the cancel", () -> !bills(grabbing).contains("QD1213"));
        JsonObject offer = find(records(backend, "offers"), "waybillNum", "QD1213");
        // The cancelled offer is stored with status "0" and the typed note.
        assertEquals("0", offer.get("status").getAsString());
        assertEquals("计划有变", offer.get("cancelNote").getAsString());
    }

    /**
     * An empty reason is refused in two ways: the list's close dialog checks it locally, while the
     * filter screen's complaint dialog leaves it to the server.
     */
    @Test
    public void anEmptyReasonIsRefused() throws Exception {
        MyWayBillActivity list = open(MyWayBillActivity.class, fromMain(3, R.id.llMyWaitGet));
        Backend.waitFor("the waybills to accept", () -> bills(list).contains("YD1202"));
        // The list's close dialog checks the reason itself.
        click(billRow(list, "YD1202"), R.id.tvCloseBill);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveMessage).performClick();
        // The local check shows its toast during the click itself, so no wait is needed.
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());

        // The filter screen's complaint dialog sends what it has; the server refuses a reason without text.
        list.findViewById(R.id.right_iv).performClick();
        MyWayBillSelectorActivity selector = open(list, MyWayBillSelectorActivity.class);
        Backend.waitFor("the waybills to accept", () -> bills(selector).contains("YD1202"));
        click(billRow(selector, "YD1202"), R.id.tvPressGone);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveMessage).performClick();
        Backend.waitFor("the refusal", () -> "请输入原因".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal the waybill keeps status 2 and has no complaints field at
        // all.
        assertEquals(2, waybill("YD1202").get("waybillStatus").getAsInt());
        assertFalse(waybill("YD1202").has("complaints"));
    }

    // ----- helpers (WaybillDetailTest uses them too) -----

    /** Starts the main screen, taps view id on tab (0 home, 3 my) and returns the intent it starts. */
    static Intent fromMain(int tab, int id) {
        // Opens a fresh main screen through the AppTest helper; the tap is made only after the
        // saved ID-card status is "1".
        MainActivity main = openMain();
        Backend.waitFor("the profile", () -> "1".equals(RxSPTool.getString(main, AppConstant.IDCARDSTATUS)));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // instantiateItem returns the adapter's fragment for that position, so its view can be
        // searched and tapped directly.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        fragment.getView().findViewById(id).performClick();
        // Returns the intent the tap started; callers open the target screen from it themselves.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The list's row views, every row bound. */
    static List<View> rows(Activity screen) {
        // Expects the screen's list to use the id rclView.
        RecyclerView list = screen.findViewById(R.id.rclView);
        List<View> rows = new ArrayList<>();
        // With no adapter yet, the loop does not run and an empty list is returned; each existing
        // position is bound through row.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows.add(row(list, i));
        }
        return rows;
    }

    /**
     * Unlike WalletTest.views, this also searches a NumberPicker's children, so those inner views
     * can match as well.
     */
    private static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * The waybill numbers of all rows, in list order.
     */
    static List<String> bills(Activity screen) {
        return texts(screen, R.id.tvBillNum);
    }

    static View billRow(Activity screen, String bill) {
        for (View row : rows(screen)) {
            TextView num = row.findViewById(R.id.tvBillNum);
            // Rows without a number view are skipped, and the first row whose number matches
            // exactly is returned.
            if (num != null && bill.contentEquals(num.getText())) {
                return row;
            }
        }
        // A missing waybill fails with its number in the message.
        throw new AssertionError(bill + " is not listed");
    }

    static void click(View row, int id) {
        View button = row.findViewById(id);
        // performClick fires even on a hidden view, so the button and every ancestor up to the row
        // must be VISIBLE before the tap counts as one a user could make.
        assertEquals("the row offers the button", View.VISIBLE, button.getVisibility());
        // The walk stops at the row, so the row's own visibility is not checked; it starts at the
        // button itself, which repeats the check above.
        for (View v = button; v != row; v = (View) v.getParent()) {
            assertEquals("the row offers the button", View.VISIBLE, v.getVisibility());
        }
        button.performClick();
    }

    static void tab(Activity screen, int position) {
        ((ViewGroup) screen.findViewById(R.id.labels)).getChildAt(position).performClick();
    }

    private JsonObject waybill(String number) {
        return find(records(backend, "waybills"), "waybillNum", number);
    }

    /** The seeded owner's records in one of the backend's shared lists. */
    static JsonArray records(Backend backend, String list) {
        // ownerRecords returns JSON text for the named list, kept to OWNER's records, which is
        // parsed into an array.
        return JsonParser.parseString(backend.server.ownerRecords(list, OWNER)).getAsJsonArray();
    }

    static JsonObject find(JsonArray records, String field, String value) {
        for (JsonElement record : records) {
            JsonElement fieldValue = record.getAsJsonObject().get(field);
            // Records without the field, or with it set to JSON null, are skipped; any other value
            // is compared through getAsString.
            if (fieldValue != null && !fieldValue.isJsonNull() && value.equals(fieldValue.getAsString())) {
                return record.getAsJsonObject();
            }
        }
        // Fails the test when no record has the value, naming both the field and the value.
        throw new AssertionError("no record with " + field + " " + value);
    }
}
