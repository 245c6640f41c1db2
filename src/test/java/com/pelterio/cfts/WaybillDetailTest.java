/*
 * Robolectric tests that follow a waybill through its details, sign-off, slip correction, driver
 * rating and track map. They reach the screens through the WaybillListTest helpers: fromMain
 * starts the list, bills, billRow and click find and tap a row, and records and find read the
 * backend's stored data. Each step opens the activity started by the previous one and polls with
 * Backend.waitFor until the asynchronous load has shown. The stored waybill, settlement and
 * evaluation records are then checked, so every test covers both the UI and the server effect.
 * signOffScreen is the shared way onto the sign-off screen with its settlement loaded.
 */
package com.pelterio.cfts;

import static com.pelterio.cfts.WaybillListTest.billRow;
import static com.pelterio.cfts.WaybillListTest.bills;
import static com.pelterio.cfts.WaybillListTest.click;
import static com.pelterio.cfts.WaybillListTest.find;
import static com.pelterio.cfts.WaybillListTest.fromMain;
import static com.pelterio.cfts.WaybillListTest.records;
import static com.pelterio.cfts.WaybillListTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.pelterio.cfts.ui.activity.ContentActivity;
import com.pelterio.cfts.ui.activity.MapActivity;
import com.pelterio.cfts.ui.activity.MapMakerActivity;
import com.pelterio.cfts.ui.activity.waybill.BillLadingActivity;
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity;
import com.pelterio.cfts.ui.activity.waybill.MyWayBillDetailsActivity;
import com.pelterio.cfts.ui.activity.waybill.ReceiptWayBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Waybill details, sign-off with the slips, rating the driver, the track map. */
@RunWith(RobolectricTestRunner.class)
public class WaybillDetailTest extends AppTest {
    /**
     * Details of a finished waybill: its people, vehicle, prices and distances, then its read-only
     * delivery slip, its delivery fence and the arguments passed to the track map.
     */
    @Test
    public void detailsShowTheWaybillItsSlipsAndTheDeliveryFence() {
        MyWayBillActivity list = open(MyWayBillActivity.class, fromMain(3, R.id.llMyMyBill));
        // A full first page of 10 waybills marks the end of the initial load before the tab is
        // switched.
        Backend.waitFor("all waybills", () -> bills(list).size() == 10);
        // Tab 5 is the finished-waybill tab, where YD1302 is listed.
        tab(list, 5);
        Backend.waitFor("the done waybills", () -> bills(list).contains("YD1302"));
        click(billRow(list, "YD1302"), R.id.tvShowDeails);
        MyWayBillDetailsActivity details = open(list, MyWayBillDetailsActivity.class);
        // Only one detail field is polled; the others are assumed to have been filled by the same
        // response.
        Backend.waitFor("the details", () -> "刘师傅".equals(text(details, R.id.tvGetName)));
        assertEquals("王建国", text(details, R.id.tvSendName));
        assertEquals("秦皇岛港务公司", text(details, R.id.tvPutName));
        assertEquals("晋B67890", text(details, R.id.tvGetPlaNum));
        assertEquals("260.0元/吨", text(details, R.id.tvYunFei));
        assertEquals("1800.0元/吨", text(details, R.id.tvSendMoney));
        assertEquals("30.00吨", text(details, R.id.tvSendNum));
        assertEquals("29.90吨", text(details, R.id.tvFaGetNum));
        assertEquals("到货现结", text(details, R.id.tvZhiFu));
        assertEquals("546.1公里", text(details, R.id.tvdistanceFromPlaceOfDelivery));
        // 546.1 km from the delivery point but 0.0 km from the receipt point: the car now sits at
        // the receipt point, which is also what the fence below measures.
        assertEquals("0.0公里", text(details, R.id.tvdistanceFromPlaceOfReceipt));

        // The delivery slip, read-only.
        details.findViewById(R.id.tvFaHuoDan).performClick();
        BillLadingActivity slip = open(details, BillLadingActivity.class);
        EditText quantity = slip.findViewById(R.id.editHuoNum);
        Backend.waitFor("the slip", () -> "30.0".equals(quantity.getText().toString()));
        // On a finished waybill the slip is read-only: the quantity field is disabled and the
        // update button gone.
        assertFalse(quantity.isEnabled());
        assertEquals(View.GONE, slip.findViewById(R.id.btnQueryUpdate).getVisibility());

        // The delivery fence: the car (now at the receipt point) against the delivery point.
        details.findViewById(R.id.btnFaHuoMap).performClick();
        // Opened from details; its distance text starts with "距" once the car position has been
        // measured against the delivery point.
        MapMakerActivity fence = open(details, MapMakerActivity.class);
        Backend.waitFor("the distance", () -> text(fence, R.id.tvDistance).startsWith("距"));
        assertEquals("距发货点 546.1公里", text(fence, R.id.tvDistance));

        // The track: the map gets the unload point too.
        details.findViewById(R.id.tvShowAddress).performClick();
        Intent toMap = started(details, MapActivity.class);
        // The getd extra carries the unload point's value and car carries six track points,
        // checked as the intent the map is started with.
        assertEquals(119.607, toMap.getDoubleExtra("getd", 0), 1e-9);
        assertEquals(6, ((List<?>) toMap.getSerializableExtra("car")).size());
    }

    /**
     * Signing YD1301 off finishes the waybill and creates the settlement the owner has to pay.
     */
    @Test
    public void signOffSettlesTheWaybillAndCreatesTheSettlementToPay() {
        MyWayBillActivity list = open(MyWayBillActivity.class, fromMain(3, R.id.llMyBillSing));
        ReceiptWayBillActivity receipt = signOffScreen(list, "YD1301");
        assertEquals("29.5吨", text(receipt, R.id.tvJieSuanNum));
        assertEquals("120.5元/吨", text(receipt, R.id.tvYunFeiNum));
        assertEquals("1000.0元", text(receipt, R.id.tvYuFu));
        assertEquals("5.0元", text(receipt, R.id.tvMessageNum));
        assertEquals("0.3吨", text(receipt, R.id.tvKuiSunNum));
        // The asserted figures agree with 29.5 × 120.5 = 3554.75, then − 1000 prepaid − 5 − 195
        // loss deduction − 0.75 rounding = 2354.00. That is the freight1 of 235400 checked below,
        // stored in hundredths.
        assertEquals("195.0元", text(receipt, R.id.tvKuiSunKou));
        assertEquals("0.75元", text(receipt, R.id.tvMoLing));
        assertEquals("到货现结", text(receipt, R.id.tvPayWay));
        // Settled on the received quantity: that one is highlighted.
        assertTrue(receipt.findViewById(R.id.llShouHuoNum).getBackground() != null);
        assertNull(receipt.findViewById(R.id.llFaHuoDan).getBackground());

        receipt.findViewById(R.id.btnQueryGet).performClick();
        // The sign-off screen finishing is the signal that the server accepted it.
        Backend.waitFor("the sign-off", receipt::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // After signing, the rating screen is started for the same order number.
        Intent toRating = started(receipt, ContentActivity.class);
        assertEquals("YD1301", toRating.getStringExtra("order"));
        Backend.waitFor("the list to reload", () -> !bills(list).contains("YD1301"));

        JsonObject waybill = find(records(backend, "waybills"), "waybillNum", "YD1301");
        // The waybill's stored status and sign-in quantity are checked as the server saved them.
        assertEquals(9, waybill.get("waybillStatus").getAsInt());
        assertEquals("29.50", waybill.get("signInNum").getAsString());
        JsonObject settlement = find(records(backend, "settlements"), "waybillNum", "YD1301");
        assertEquals("235400", settlement.get("freight1").getAsString());
        assertEquals("1", settlement.get("customerPayStatus").getAsString());
    }

    /**
     * The receipt slip opens with tag "2", shows its photo in a dialog, and a corrected quantity
     * is saved and reflected on the sign-off screen.
     */
    @Test
    public void theReceiptSlipShowsItsPhotoAndItsQuantityIsCorrected() {
        ReceiptWayBillActivity receipt = signOffScreen(open(MyWayBillActivity.class, fromMain(3, R.id.llMyBillSing)), "YD1301");
        receipt.findViewById(R.id.llShouHuoNum).performClick();
        Intent toSlip = shadowOf(receipt).getNextStartedActivity();
        assertEquals("2", toSlip.getStringExtra("tag"));
        BillLadingActivity slip = open(BillLadingActivity.class, toSlip);
        EditText quantity = slip.findViewById(R.id.editHuoNum);
        Backend.waitFor("the slip", () -> "29.5".equals(quantity.getText().toString()));
        slip.findViewById(R.id.tvShowImg).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        assertTrue(photo.findViewById(R.id.large_image) != null);
        photo.dismiss();

        // Raising the received quantity to 29.8 leaves a loss of 30.0 − 29.8 = 0.2 t. The
        // deduction drops to 0.0, and the amount to pay becomes 29.8 × 120.5 − 1000 − 5 = 2585.9,
        // shown with its rounding as 2585.0.
        quantity.setText("29.8");
        slip.findViewById(R.id.btnQueryUpdate).performClick();
        Backend.waitFor("the correction", slip::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The sign-off screen reloads when the slip finishes, so its figures are polled rather
        // than read at once.
        Backend.waitFor("the sign-off screen to reload", () -> "29.8".equals(text(receipt, R.id.tvShouHuoNum)));
        assertEquals("2585.0元", text(receipt, R.id.tvShowPay));
        assertEquals("0.0元", text(receipt, R.id.tvKuiSunKou));
        assertEquals("29.80", find(records(backend, "waybills"), "waybillNum", "YD1301").get("receiptAmount").getAsString());
    }

    /**
     * After sign-off, the driver is rated with four stars and two labels, and the stored
     * evaluation is checked.
     */
    @Test
    public void theDriverIsRatedWithStarsAndLabels() {
        ReceiptWayBillActivity receipt = signOffScreen(open(MyWayBillActivity.class, fromMain(3, R.id.llMyBillSing)), "YD1301");
        receipt.findViewById(R.id.btnQueryGet).performClick();
        Backend.waitFor("the sign-off", receipt::isFinishing);
        ContentActivity rating = open(receipt, ContentActivity.class);
        ViewGroup labels = rating.findViewById(R.id.lvContent);
        // Four labels are the set the server offers for the default rating, before any stars are
        // chosen.
        Backend.waitFor("the labels", () -> labels.getChildCount() == 4);

        ((RatingBar) rating.findViewById(R.id.rbStart)).setRating(4f);
        // Choosing 4 stars updates the description text at once.
        assertEquals("比较满意，认可改善", text(rating, R.id.tvContent));
        assertEquals("服务周到", ((TextView) labels.getChildAt(1)).getText().toString());
        // The first label is taken back and chosen again: it is sent once, after the second.
        labels.getChildAt(0).performClick();
        labels.getChildAt(0).performClick();
        labels.getChildAt(1).performClick();
        labels.getChildAt(0).performClick();
        assertTrue(labels.getChildAt(0).isSelected() && labels.getChildAt(1).isSelected());
        rating.findViewById(R.id.btnSendContent).performClick();
        Backend.waitFor("the rating", rating::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        JsonObject evaluation = find(records(backend, "evaluations"), "orderNo", "YD1301");
        assertEquals(4, evaluation.get("evaluationType").getAsInt());
        assertEquals("服务周到", evaluation.getAsJsonArray("evaluationLabels").get(0).getAsJsonObject().get("labelContent").getAsString());
        assertEquals(2, evaluation.getAsJsonArray("evaluationLabels").size());
    }

    /**
     * Stars are set before the labels have loaded; the labels that arrive must be those for 3
     * stars (two of them), not the default set.
     */
    @Test
    public void starsChosenBeforeTheLabelsArriveShowTheirOwnLabels() {
        ReceiptWayBillActivity receipt = signOffScreen(open(MyWayBillActivity.class, fromMain(3, R.id.llMyBillSing)), "YD1301");
        receipt.findViewById(R.id.btnQueryGet).performClick();
        Backend.waitFor("the sign-off", receipt::isFinishing);
        // Only create() runs, not the full setup, so the rating is set while the activity is not
        // yet resumed and its label load is still pending.
        ContentActivity rating = Robolectric.buildActivity(ContentActivity.class, started(receipt, ContentActivity.class)).create().get();
        ((RatingBar) rating.findViewById(R.id.rbStart)).setRating(3f);
        ViewGroup labels = rating.findViewById(R.id.lvContent);
        Backend.waitFor("the labels of 3 stars", () -> labels.getChildCount() == 2);
        assertEquals("基本准时", ((TextView) labels.getChildAt(0)).getText().toString());
    }

    /**
     * The track map of a waybill in transit draws one trail of four points plus seven markers, and
     * shows no missing-data dialog.
     */
    @Test
    public void theTrackMapDrawsTheTrailAndTheMarkers() throws Exception {
        MyWayBillActivity list = open(MyWayBillActivity.class, fromMain(3, R.id.llMyOnWay));
        Backend.waitFor("the waybills in transit", () -> bills(list).contains("YD1303"));
        click(billRow(list, "YD1303"), R.id.tvCarWay);
        MapActivity map = open(list, MapActivity.class);

        // The map's drawn items are read by reflection from fields of the map object held by the
        // MapView.
        List<?> lines = onMap(map, "polylines");
        assertEquals(1, lines.size());
        List<LatLng> trail = field(lines.get(0), "points");
        assertEquals(4, trail.size());
        assertEquals(39.27, trail.get(0).latitude, 1e-9);
        assertEquals(118.01, trail.get(3).longitude, 1e-9);
        // A car marker per trail point, the send and receive points and the pick-up point; no unload yet.
        List<?> markers = onMap(map, "markers");
        // Four car markers, one per trail point, plus the send, receive and pick-up points make
        // seven; there is no unload point yet.
        assertEquals(7, markers.size());
        assertEquals("蒙C24680", field(markers.get(0), "title"));
        // Nothing is missing, so no "暂无…" dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.tvAddressText));
        }
    }

    /**
     * Clearing the slip quantity and saving is refused with a toast; the slip stays open and the
     * stored pick-up quantity keeps "30.00".
     */
    @Test
    public void anEmptySlipQuantityIsRefused() {
        ReceiptWayBillActivity receipt = signOffScreen(open(MyWayBillActivity.class, fromMain(3, R.id.llMyBillSing)), "YD1205");
        receipt.findViewById(R.id.llFaHuoDan).performClick();
        BillLadingActivity slip = open(receipt, BillLadingActivity.class);
        EditText quantity = slip.findViewById(R.id.editHuoNum);
        Backend.waitFor("the slip", () -> "30.0".equals(quantity.getText().toString()));
        quantity.setText("");
        slip.findViewById(R.id.btnQueryUpdate).performClick();
        Backend.waitFor("the refusal", () -> "请输入修改后的数量".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(slip.isFinishing());
        assertEquals("30.00", find(records(backend, "waybills"), "waybillNum", "YD1205").get("pickGoodsNum").getAsString());
    }

    // ----- helpers -----

    /** From the 待签收 list, the quick sign of the waybill, its settlement loaded. */
    private static ReceiptWayBillActivity signOffScreen(MyWayBillActivity list, String waybillNum) {
        Backend.waitFor("the waybills to sign", () -> bills(list).contains(waybillNum));
        click(billRow(list, waybillNum), R.id.tvFastGet);
        ReceiptWayBillActivity receipt = open(list, ReceiptWayBillActivity.class);
        Backend.waitFor("the settlement", () -> text(receipt, R.id.tvShowPay).endsWith("元"));
        return receipt;
    }

    /** A list the AMap stand-in keeps of what is on the map ("markers", "polylines"). */
    private static List<?> onMap(MapActivity map, String name) throws Exception {
        // getMap returns the map object, whose private list field of the given name holds what has
        // been drawn.
        return field(((MapView) map.findViewById(R.id.map)).getMap(), name);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
