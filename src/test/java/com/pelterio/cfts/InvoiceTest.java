/*
 * Robolectric tests that drive the invoice screens against the backend: from the main screen's
 * fourth tab into the invoice menu, then editing the invoice header, the pre-filter and selection
 * screens that apply for an invoice, and the history with its batches and receipt confirmation.
 * Helpers at the top open the menu, count list rows, search a view tree by class or text, run the
 * chooser activity for a result and set the month picker. Server replies are awaited with
 * Backend.waitFor rather than assumed to be synchronous. Expected counts and totals follow the
 * seed in the class comment, so the test that adds a batch expects three history rows where
 * another expects two.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.bill.BillHeadActivity;
import com.pelterio.cfts.ui.activity.bill.BillHistoryActivity;
import com.pelterio.cfts.ui.activity.bill.BillListActivity;
import com.pelterio.cfts.ui.activity.bill.BillManageActivity;
import com.pelterio.cfts.ui.activity.bill.ChooseOpenBillActivity;
import com.pelterio.cfts.ui.activity.bill.OpenBillActivity;
import com.pelterio.cfts.ui.activity.bill.OpenBillChooseActivity;
import com.pelterio.cfts.ui.activity.waybill.MyWayBillDetailsActivity;
import com.vondear.rxtool.RxSPTool;
import com.zym.map.main.ActivityMapMainIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The invoice jobs (开票管理) of the company owner 13900000001, against the backend's seed: the settled
 * waybills YD1701..YD1708 (YD1704 unpaid; YD1706-7 in the mailed batch KP1701, YD1708 in KP1702) and
 * the saved invoice header.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends AppTest {
    /**
     * The route exactly as the chooser lists it; it is both the pick and the first expected
     * choice, and is checked again in tvWayName.
     */
    private static final String ROUTE = "山西省太原市-河北省唐山市";

    // ----- helpers -----

    private static BillManageActivity menu() {
        // setup() takes the activity through create, start and resume, so its click handlers are
        // live; each call builds a fresh instance.
        return Robolectric.buildActivity(BillManageActivity.class).setup().get();
    }

    /** The data rows of the screen's list (the empty view left out); -1 before the first reply. */
    private static int rows(Activity activity) {
        // Returning -1 while there is no adapter keeps a wait for 0 rows from passing before the
        // screen has set one up.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rclView)).getAdapter();
        if (adapter == null) {
            return -1;
        }
        int rows = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only view type 0 counts, so an adapter holding just its empty view gives 0; for
            // example, item types 0, 0, 1 give 2.
            rows += adapter.getItemViewType(i) == 0 ? 1 : 0;
        }
        return rows;
    }

    /** Every view under root whose class is cls or whose text is label (label null: any). */
    private static <T extends View> List<T> views(View root, Class<T> cls, String label) {
        List<T> found = new ArrayList<>();
        // The TextView cast runs only when label is non-null, so a label must be given only with
        // TextView or a subclass as cls, or the cast throws.
        if (cls.isInstance(root) && (label == null || label.equals(((TextView) root).getText().toString()))) {
            found.add(cls.cast(root));
        }
        // The search is depth-first with each parent before its children, so get(0) on the result
        // is the first match in tree order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), cls, label));
            }
        }
        return found;
    }

    /**
     * Taps target in the caller, opens the ChooseOpenBillActivity it starts for a result,
     * checks the choices the server gives, taps pick and hands its result back to the caller.
     */
    private static void choose(Activity caller, View target, String pick, String... choices) {
        // Clearing earlier starts makes the read below return the intent started by this click.
        shadowOf(caller).clearNextStartedActivities();
        target.performClick();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        ChooseOpenBillActivity chooser = open(ChooseOpenBillActivity.class, started.intent);
        // The wait holds until the chooser shows exactly as many rows as expected choices, so the
        // text reads below never index past the list.
        Backend.waitFor("the choices", () -> rows(chooser) == choices.length);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < choices.length; i++) {
            shown.add(text(row(chooser, i), R.id.tvChooseTitle));
        }
        // The list comparison checks the server's order as well as its contents.
        assertEquals(Arrays.asList(choices), shown);
        // pick must be one of choices; otherwise indexOf gives -1 and no valid row is tapped.
        row(chooser, shown.indexOf(pick)).performClick();
        // A tap must finish the chooser; its result code and intent go back to the caller under
        // the original intent, which carries the request the caller made.
        assertTrue(chooser.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Sets year and month in the time picker that a tap on field opens, and confirms. */
    private static void pickMonth(Activity activity, int field, int year, int month) {
        activity.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel found in tree order sets the year and the second the month.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // The wheels count years from 1900 and months from 0: 2026 and 11 become 126 and 10.
        wheels.get(0).setValue(year - 1900);
        wheels.get(1).setValue(month - 1);
        // The confirm button is found by its caption, not by an id.
        views(picker.getWindow().getDecorView(), TextView.class, "确定").get(0).performClick();
    }

    private static List<String> waybills(Activity activity) {
        List<String> nums = new ArrayList<>();
        // rows() is called on each pass, and -1 gives an empty list; the numbers come back in the
        // list's row order.
        for (int i = 0; i < rows(activity); i++) {
            nums.add(text(row(activity, i), R.id.tvWayBillNum));
        }
        return nums;
    }

    private static MainActivity mainOf(String phone) {
        MainActivity main = openMain();
        // The profile counts as loaded once the phone stored in shared preferences matches, so
        // later taps act for the expected account.
        Backend.waitFor("the profile", () -> phone.equals(RxSPTool.getString(main, AppConstant.USERPHONE)));
        return main;
    }

    private static Fragment myTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Page index 3 is the fourth page; its fragment's view is used by the caller, so it must
        // already be created.
        return (Fragment) pager.getAdapter().instantiateItem(pager, 3);
    }

    // ----- jobs -----

    @Test
    public void myTabOpensTheInvoiceMenuWhoseEntriesOpenTheirScreens() {
        Fragment my = myTab(mainOf(OWNER));
        my.getView().findViewById(R.id.rlMyBillManage).performClick();
        // The menu entry must use a plain start, not a start for a result.
        Intent next = shadowOf(my.getActivity()).getNextStartedActivity();
        assertEquals(BillManageActivity.class.getName(), next.getComponent().getClassName());

        BillManageActivity menu = open(BillManageActivity.class, next);
        // Each entry must start exactly its screen; the class comparison catches a subclass or
        // another activity.
        assertEquals(BillHeadActivity.class, tap(menu, R.id.rlBillHead, BillHeadActivity.class).getClass());
        assertEquals(OpenBillChooseActivity.class, tap(menu, R.id.rlOpenBill, OpenBillChooseActivity.class).getClass());
        assertEquals(BillHistoryActivity.class, tap(menu, R.id.rlBillHistory, BillHistoryActivity.class).getClass());
    }

    @Test
    public void headerLoadsTheSavedOneAndSavesANewTypeAccountAndPickedAddress() {
        BillManageActivity menu = menu();
        BillHeadActivity head = tap(menu, R.id.rlBillHead, BillHeadActivity.class);
        // A non-empty company name marks the reply as arrived; the seeded values are read only
        // after it.
        Backend.waitFor("the header", () -> text(head.getWindow().getDecorView(), R.id.tvAttestName).length() > 0);
        assertEquals("唐山建国煤炭贸易有限公司", text(head.getWindow().getDecorView(), R.id.tvAttestName));
        assertEquals("91130200MA0E1801XK", text(head.getWindow().getDecorView(), R.id.tvNum));
        // The seeded header has the settle type; the edit below switches to advance, and the
        // reopened screen checks it stayed.
        assertTrue(((CompoundButton) head.findViewById(R.id.rbSettle)).isChecked());
        assertEquals("山西省太原市小店区", text(head.getWindow().getDecorView(), R.id.tvChooseAddress));
        assertEquals("6217000000017010001", text(head.getWindow().getDecorView(), R.id.etAttestBankNum));

        head.findViewById(R.id.rbAdvance).performClick();
        type(head, R.id.etAttestBankNum, "6222020000017029999");
        type(head, R.id.etGoName, "赵会计");
        type(head, R.id.etGoPhone, "13900000009");
        type(head, R.id.etYouZheng, "300450");
        // The postal address from the picker (the com.zym.map stand-in's form).
        shadowOf(head).clearNextStartedActivities();
        // The address picker is started for a result, like the chooser in choose().
        head.findViewById(R.id.tvAddress).performClick();
        ShadowActivity.IntentForResult started = shadowOf(head).getNextStartedActivityForResult();
        ActivityMapMainIndex map = open(ActivityMapMainIndex.class, started.intent);
        String[] address = {"天津市", "天津市", "滨海新区", "响螺湾商务区17号", "117.71", "39.00"};
        // The picker's inputs have ids 1 to 6 and take the array in order; the first three parts
        // end up joined in tvChooseAddress and the fourth in etAddress.
        for (int i = 0; i < address.length; i++) {
            ((EditText) map.findViewById(i + 1)).setText(address[i]);
        }
        views(map.getWindow().getDecorView(), TextView.class, "确定").get(0).performClick();
        shadowOf(head).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("天津市天津市滨海新区", text(head.getWindow().getDecorView(), R.id.tvChooseAddress));
        assertEquals("响螺湾商务区17号", text(head.getWindow().getDecorView(), R.id.etAddress));
        head.findViewById(R.id.btnSaveBill).performClick();
        // The screen finishing marks a successful save.
        Backend.waitFor("the save", head::isFinishing);
        // The stored header is read from the server directly, so the coordinates from the picker
        // are checked even though the screen never shows them.
        JsonObject saved = JsonParser.parseString(backend.server.invoiceHeader(OWNER)).getAsJsonObject();
        assertEquals("赵会计", saved.get("mailPeople").getAsString());
        assertEquals(117.71, saved.get("mailAddrLongitude").getAsDouble(), 1e-9);
        assertEquals(39.00, saved.get("mailAddrLatitude").getAsDouble(), 1e-9);

        // The next open reads it back from the server.
        BillHeadActivity again = tap(menu, R.id.rlBillHead, BillHeadActivity.class);
        // A new screen instance shows only what the server sent back, not what the first one still
        // held.
        Backend.waitFor("the header", () -> text(again.getWindow().getDecorView(), R.id.tvAttestName).length() > 0);
        assertTrue(((CompoundButton) again.findViewById(R.id.rbAdvance)).isChecked());
        assertEquals("6222020000017029999", text(again.getWindow().getDecorView(), R.id.etAttestBankNum));
        assertEquals("天津市天津市滨海新区", text(again.getWindow().getDecorView(), R.id.tvChooseAddress));
        assertEquals("响螺湾商务区17号", text(again.getWindow().getDecorView(), R.id.etAddress));
        assertEquals("300450", text(again.getWindow().getDecorView(), R.id.etYouZheng));
        // etAttestPhone was not edited, so its seeded value must survive the save.
        assertEquals("0351-7170001", text(again.getWindow().getDecorView(), R.id.etAttestPhone));
    }

    @Test
    public void applyingPreFiltersFiltersSelectsAndMakesOneBatchOfTheSettledWaybills() {
        BillManageActivity menu = menu();
        OpenBillChooseActivity pre = tap(menu, R.id.rlOpenBill, OpenBillChooseActivity.class);
        // The pre-filter screen starts the chooser for a result; the route is picked before the
        // goods.
        choose(pre, pre.findViewById(R.id.rlChooseWay), ROUTE, ROUTE, "山西省大同市-天津市天津市");
        // The goods choices follow the route.
        choose(pre, pre.findViewById(R.id.rlChoosePiece), "动力煤", "动力煤", "焦炭");
        assertEquals(ROUTE, text(pre.getWindow().getDecorView(), R.id.tvWayName));

        // btnGoOpen opens the list with the chosen route and goods.
        OpenBillActivity list = tap(pre, R.id.btnGoOpen, OpenBillActivity.class);
        // YD1704 is on the route too but its settlement is unpaid.
        Backend.waitFor("the waybills", () -> rows(list) == 2);
        // Only the two paid waybills of the route remain, in the order the server sends them.
        assertEquals(Arrays.asList("YD1705", "YD1701"), waybills(list));

        // The filter drawer: a driver, then a month range; the server applies them.
        list.findViewById(R.id.right_iv).performClick();
        // right_iv opens the filter drawer.
        assertEquals(View.VISIBLE, list.findViewById(R.id.llChoose).getVisibility());
        // The rows have a tvDriverName too: the drawer's is in llChoose.
        choose(list, list.findViewById(R.id.llChoose).findViewById(R.id.tvDriverName), "张师傅", "张师傅", "刘师傅");
        // tv_sure sends the filter to the server and hides the drawer, as the visibility check two
        // steps later confirms.
        list.findViewById(R.id.tv_sure).performClick();
        Backend.waitFor("the driver filter", () -> rows(list) == 1);
        assertEquals(Arrays.asList("YD1701"), waybills(list));
        assertEquals(View.GONE, list.findViewById(R.id.llChoose).getVisibility());
        // Reset drops the driver filter first, so the month range below applies on its own.
        list.findViewById(R.id.tv_reset).performClick();
        // Start and end in the same month, November 2026, leave only YD1705.
        pickMonth(list, R.id.tvTimeStart, 2026, 11);
        pickMonth(list, R.id.tvTimeEnd, 2026, 11);
        list.findViewById(R.id.tv_sure).performClick();
        Backend.waitFor("the month filter", () -> Arrays.asList("YD1705").equals(waybills(list)));
        list.findViewById(R.id.tv_reset).performClick();
        list.findViewById(R.id.tv_sure).performClick();
        // Reset and apply with no filters bring back both rows before any are selected.
        Backend.waitFor("the whole list", () -> rows(list) == 2);

        // Selecting rows adds their freight (fen on the server, yuan on the screen).
        row(list, 0).findViewById(R.id.cbItemCarCook).performClick();
        // The first row's freight is 2015.0 yuan; the second adds 1950.0, giving the 3965.0 below.
        assertEquals("已选择:1,共2015.0", text(list.getWindow().getDecorView(), R.id.tvClickNum));
        row(list, 1).findViewById(R.id.cbItemCarCook).performClick();
        assertEquals("已选择:2,共3965.0", text(list.getWindow().getDecorView(), R.id.tvClickNum));
        // Reset in the drawer drops the selection, rows and total too; chosen again, they count once.
        list.findViewById(R.id.right_iv).performClick();
        list.findViewById(R.id.tv_reset).performClick();
        list.findViewById(R.id.right_iv).performClick();
        // After a reset the total reads 0 without a decimal, unlike a computed sum.
        assertEquals("已选择:0,共0", text(list.getWindow().getDecorView(), R.id.tvClickNum));
        assertFalse(((CompoundButton) row(list, 0).findViewById(R.id.cbItemCarCook)).isChecked());
        row(list, 0).findViewById(R.id.cbItemCarCook).performClick();
        row(list, 1).findViewById(R.id.cbItemCarCook).performClick();
        assertTrue(((CompoundButton) row(list, 0).findViewById(R.id.cbItemCarCook)).isChecked());
        // The same 3965.0 as before shows that each row was counted only once after the reset.
        assertEquals("已选择:2,共3965.0", text(list.getWindow().getDecorView(), R.id.tvClickNum));
        // btnFast applies for one invoice with the checked waybills, and the list finishes on
        // success.
        list.findViewById(R.id.btnFast).performClick();
        Backend.waitFor("the application", list::isFinishing);
        assertEquals("开票成功", ShadowToast.getTextOfLatestToast());

        // They left the list and make the newest batch of the history.
        OpenBillActivity again = open(OpenBillActivity.class, new Intent(list.getIntent()));
        // Both invoiced waybills are gone from the list.
        Backend.waitFor("the waybills", () -> rows(again) == 0);
        BillHistoryActivity history = tap(menu, R.id.rlBillHistory, BillHistoryActivity.class);
        // The seed's two batches plus the new one; the new batch is row 0.
        Backend.waitFor("the history", () -> rows(history) == 3);
        assertEquals("含2运单,共￥3965.0", text(row(history, 0), R.id.tvBillNum));
        assertEquals("待审核", text(row(history, 0), R.id.tvBillStatus));
        assertEquals("普票", text(row(history, 0), R.id.tvBillType));
        // The date range keeps its leading space as the screen builds it.
        assertEquals(" 26.10.15-26.11.10", text(row(history, 0), R.id.tvStartTime));
    }

    @Test
    public void historyConfirmsAMailedInvoiceAndOpensABatchsWaybills() {
        BillManageActivity menu = menu();
        BillHistoryActivity history = tap(menu, R.id.rlBillHistory, BillHistoryActivity.class);
        Backend.waitFor("the history", () -> rows(history) == 2);
        // Row 1 holds batch KP1701, which is being mailed.
        View mailed = row(history, 1);
        assertEquals("邮寄中", text(mailed, R.id.tvBillStatus));
        assertEquals("含2运单,共￥7105.0", text(mailed, R.id.tvBillNum));
        assertEquals(View.VISIBLE, mailed.findViewById(R.id.btnBillQuery).getVisibility());
        // Row 0 is not mailed and shows no confirm button.
        assertEquals(View.GONE, row(history, 0).findViewById(R.id.btnBillQuery).getVisibility());

        // A batch's waybills, and from there a waybill's details.
        mailed.performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        // A tap on the batch passes its number as the orderNum extra.
        assertEquals("KP1701", next.getStringExtra("orderNum"));
        BillListActivity batch = open(BillListActivity.class, next);
        Backend.waitFor("the batch", () -> rows(batch) == 2);
        assertEquals(Arrays.asList("YD1706", "YD1707"), waybills(batch));
        // Row 1 of the batch is YD1707, matching the extra checked next.
        row(batch, 1).performClick();
        next = shadowOf(batch).getNextStartedActivity();
        assertEquals(MyWayBillDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YD1707", next.getStringExtra("waybillNum"));
        MyWayBillDetailsActivity details = open(MyWayBillDetailsActivity.class, next);
        // The details count as loaded once the plate number shows.
        Backend.waitFor("the details", () -> "晋B67890".equals(text(details.getWindow().getDecorView(), R.id.tvGetPlaNum)));
        assertEquals("唐山华北钢铁有限公司", text(details.getWindow().getDecorView(), R.id.tvPutName));

        // Confirming receipt closes the screen; the next open shows the batch done.
        mailed.findViewById(R.id.btnBillQuery).performClick();
        Backend.waitFor("the confirmation", history::isFinishing);
        BillHistoryActivity again = tap(menu, R.id.rlBillHistory, BillHistoryActivity.class);
        Backend.waitFor("the history", () -> rows(again) == 2);
        // The batch stays in row 1 with its status changed.
        assertEquals("已完成", text(row(again, 1), R.id.tvBillStatus));
    }

    // ----- error paths -----

    @Test
    public void headerRefusesAnEmptyField() {
        BillHeadActivity head = tap(menu(), R.id.rlBillHead, BillHeadActivity.class);
        Backend.waitFor("the header", () -> text(head.getWindow().getDecorView(), R.id.tvAttestName).length() > 0);
        // Emptying the bank account field makes the save stop at the field check.
        type(head, R.id.etAttestBankNum, "");
        head.findViewById(R.id.btnSaveBill).performClick();
        assertEquals("请输入银行账户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingRefusesNoSelectionAndTriesAgainWithOnlyTheWaybillsStillChosen() throws Exception {
        // With both extras empty, the list holds four rows here, more than the two that the route
        // and goods filters leave.
        OpenBillActivity list = Robolectric.buildActivity(OpenBillActivity.class, new Intent()
                .putExtra("goodsName", "").putExtra("wayName", "")).setup().get();
        Backend.waitFor("the waybills", () -> rows(list) == 4);
        // Applying with nothing checked is refused before any request is sent.
        list.findViewById(R.id.btnFast).performClick();
        assertEquals("请先选择要开票的订单", ShadowToast.getTextOfLatestToast());

        // Another device of the account invoiced the first waybill meanwhile: refused, then tried without it.
        String taken = waybills(list).get(0);
        // The waybill is invoiced straight through the backend, so the open list still shows it.
        backend.call("orderBillLog/applyForBill", "{\"waybillNum\":\"" + taken + "\"}");
        row(list, 0).findViewById(R.id.cbItemCarCook).performClick();
        row(list, 1).findViewById(R.id.cbItemCarCook).performClick();
        list.findViewById(R.id.btnFast).performClick();
        // showedToast matches any toast shown so far, not only the latest.
        Backend.waitFor("the refusal", () -> ShadowToast.showedToast("运单" + taken + "不可开票"));
        // A second tap unchecks row 0, so the retry applies for row 1 alone and succeeds.
        row(list, 0).findViewById(R.id.cbItemCarCook).performClick();
        list.findViewById(R.id.btnFast).performClick();
        Backend.waitFor("the application", list::isFinishing);
    }
}
