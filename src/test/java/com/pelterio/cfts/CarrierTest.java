/*
 * Robolectric tests that drive the carrier, familiar-car (熟车) and vehicle-card screens against the
 * test backend, and check both what the screens show and what the backend holds afterwards. A test
 * opens a screen through the main pager or by building an activity from an intent, clicks views
 * inside list rows, and then waits with Backend.waitFor until the asynchronous loads reach the
 * expected text, toast or dialog. The helpers carrierTab, planSerials and carrierNames read the
 * backend directly, so each change made through the UI is also confirmed on the data side. Several
 * tests change the seed data (enable, delete, add, take back, close, entrust, dispatch), and each
 * one opens its screens from scratch rather than relying on another test.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.carcook.CarCodeActivity;
import com.pelterio.cfts.ui.activity.carcook.CarCodePlanActivity;
import com.pelterio.cfts.ui.activity.carcook.CarCookOrderActivity;
import com.pelterio.cfts.ui.activity.carcook.CarCookSelectorActivity;
import com.pelterio.cfts.ui.activity.MapActivity;
import com.pelterio.cfts.ui.activity.MapMakerActivity;
import com.pelterio.cfts.ui.activity.carrier.AddCarrierActivity;
import com.pelterio.cfts.ui.activity.carrier.CarrierPlanDetailsActivity;
import com.pelterio.cfts.ui.activity.carrier.CarrierWayBillActivity;
import com.pelterio.cfts.ui.activity.carrier.WeiPaiCarrierActivity;
import com.pelterio.cfts.ui.activity.plan.PlanDetailsActivity;
import com.pelterio.cfts.ui.activity.waybill.MyWayBillDetailsActivity;
import com.pelterio.cfts.ui.activity.waybill.ReceiptWayBillActivity;
import com.pelterio.cfts.ui.activity.carrier.CarrierPlanActivity;
import com.pelterio.cfts.ui.activity.carrier.MyCarrierActivity;
import com.pelterio.cfts.ui.activity.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Carriers and familiar cars. The owner 13900000001 has carrier 401 (enabled, with plans
 * JH1402 to accept, JH1401 in progress, JH1404 closed) and carrier 1403 (disabled) in the seed.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierTest extends AppTest {
    // ----- helpers -----

    private static void click(RecyclerView list, int position, int id) {
        // Clicks the view with this id inside the row at this position, so the listener the
        // adapter set on that child fires rather than a listener on the whole list.
        row(list, position).findViewById(id).performClick();
    }

    /**
     * Overload for screens whose list has the id rclView, which every activity passed to it in
     * this class uses.
     */
    private static void click(Activity activity, int position, int id) {
        click((RecyclerView) activity.findViewById(R.id.rclView), position, id);
    }

    /** The main screen's tab at index (1 熟车, 3 我的). */
    private static Fragment tab(int index) {
        // Asks the pager's adapter for the item at this index instead of swiping, so a test
        // reaches the 熟车 or 我的 tab directly; the cast assumes the adapter hands back fragments.
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** The serial numbers of the plans in one carrier tab (5, 6, 7) of carrier 401. */
    private List<String> carrierTab(int type) throws IOException {
        // carrierId is fixed to 401 and only the first page of ten records is read, in the order
        // the backend returns them; for example, after a take-back tab 7 reads JH1402 followed by
        // JH1404.
        List<String> serials = new ArrayList<>();
        for (JsonElement plan : backend.call("plan/findPlanByType?type=" + type + "&page=1&size=10&carrierId=401", null)
                .getAsJsonObject().getAsJsonArray("records")) {
            serials.add(plan.getAsJsonObject().get("planSerialNum").getAsString());
        }
        return serials;
    }

    /** The serial numbers of the owner's plans in one plan tab (1 to 4). */
    private List<String> planSerials(int type) throws IOException {
        // Not limited to one carrier, and with a page size of 100, so any plan of the logged-in
        // owner in that tab is found; the tests use tab 3 (in progress after a dispatch) and tab 4
        // (after a close).
        List<String> serials = new ArrayList<>();
        for (JsonElement plan : backend.call("plan/findPlanByType?type=" + type + "&page=1&size=100", null)
                .getAsJsonObject().getAsJsonArray("records")) {
            serials.add(plan.getAsJsonObject().get("planSerialNum").getAsString());
        }
        return serials;
    }

    /** The text of the QR code in the bitmap. */
    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row with a stride of the bitmap width, so a 300x300
        // card gives 90000 ARGB ints; RGBLuminanceSource turns them into grey levels,
        // HybridBinarizer thresholds them, and QRCodeReader throws if no code is found, which
        // fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Each entry is "name:state" in the backend's order; state 1 is what an enabled carrier shows,
     * and after the second carrier is enabled both entries end in :1.
     */
    private List<String> carrierNames() throws IOException {
        List<String> names = new ArrayList<>();
        for (JsonElement carrier : backend.call("carriersConsignor/findShipperAddsCarrier", null).getAsJsonArray()) {
            JsonObject bean = carrier.getAsJsonObject();
            names.add(bean.get("carrierName").getAsString() + ":" + bean.get("startStopState").getAsInt());
        }
        return names;
    }

    /**
     * Goes through 我的 and its my-carriers row, then waits until the two seeded carriers are
     * listed; the count is checked only once here, so tests that later add or delete a carrier are
     * not affected.
     */
    private MyCarrierActivity myCarriers() {
        Fragment my = tab(3);
        my.getView().findViewById(R.id.rlMyCarrier).performClick();
        MyCarrierActivity carriers = open(my.getActivity(), MyCarrierActivity.class);
        Backend.waitFor("the carriers", () -> texts(carriers, R.id.tvCompanyName).size() == 2);
        return carriers;
    }

    // ----- jobs -----

    @Test
    public void myCarriersAreListedEnabledAndDeleted() throws Exception {
        // Seed state: the first carrier is enabled, so its button offers 停用, and the second is
        // disabled, so its button offers 启用.
        MyCarrierActivity carriers = myCarriers();
        assertEquals(Arrays.asList("顺达物流有限公司", "恒通货运有限公司"), texts(carriers, R.id.tvCompanyName));
        assertEquals(Arrays.asList("停用", "启用"), texts(carriers, R.id.btnStop));
        // The entrust button exists in the row layout but is hidden in this list; the entrust
        // screen is where it is used.
        assertEquals(View.GONE, row(carriers, 0).findViewById(R.id.btnQueryWeiTuo).getVisibility());

        // Clicking the second carrier's 启用 enables it; both buttons then read 停用, and the backend
        // shows state 1 for both.
        click(carriers, 1, R.id.btnStop);
        Backend.waitFor("the enabled carrier", () -> texts(carriers, R.id.btnStop).equals(Arrays.asList("停用", "停用")));
        assertEquals(Arrays.asList("顺达物流有限公司:1", "恒通货运有限公司:1"), carrierNames());

        // Deleting the second row drops the list to one carrier, and the backend list drops to
        // match.
        click(carriers, 1, R.id.btuDelete);
        Backend.waitFor("the deletion", () -> texts(carriers, R.id.tvCompanyName).size() == 1);
        assertEquals(Arrays.asList("顺达物流有限公司:1"), carrierNames());
    }

    @Test
    public void aCarrierIsAddedByScanningItsQrCode() throws Exception {
        // The add flow runs from the carriers list, so the list that reloads at the end is the
        // same instance.
        MyCarrierActivity carriers = myCarriers();
        carriers.findViewById(R.id.right_iv).performClick();
        AddCarrierActivity add = open(carriers, AddCarrierActivity.class);

        // Camera permission is granted before the scan button is clicked; the next line expects
        // the click to have started an activity for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.right_iv).performClick();
        // Robolectric records started activities without launching them, so the scan intent is
        // taken from the add screen and CaptureActivity is built and set up from it by hand.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The pick-image button makes CaptureActivity ask for a picture; its request intent is
        // needed to deliver the result below.
        capture.findViewById(R.id.btnPickImage).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        // The picture the user picks: the carrier's QR card.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "carrier-qr.png");
        // The JSON carries type 4 and the carrier code; each dark module of the 300x300 matrix
        // becomes a black pixel and each light one a white pixel, and the image is written as a
        // PNG to the cache directory.
        BitMatrix matrix = new QRCodeWriter().encode("{\"type\":\"4\",\"code\":\"CR402\"}", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", picture);
        // The file URI goes back as the picker's result; CaptureActivity decodes the picture and
        // finishes, and its result code and intent are then handed to the add screen as the scan's
        // result.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(capture.isFinishing());
        shadowOf(add).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        // The code field of the scanned JSON lands in the search box and triggers a search, which
        // finds exactly one carrier.
        assertEquals("CR402", ((EditText) add.findViewById(R.id.etCarrierName)).getText().toString());
        Backend.waitFor("the carrier found", () -> texts(add, R.id.tvCompanyName).size() == 1);
        assertEquals("13600000402", texts(add, R.id.tvFaRenPhone).get(0));
        // Adding the found carrier closes the add screen with a toast, and the carriers list
        // reloads from two to three entries.
        click(add, 0, R.id.btnAddCarrier);
        Backend.waitFor("the carrier added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Backend.waitFor("the carriers reloaded", () -> texts(carriers, R.id.tvCompanyName).size() == 3);
        assertTrue(carrierNames().contains("远航运输有限公司:1"));
    }

    @Test
    public void aCarriersPlansAreListedByTabAndOneIsTakenBack() throws Exception {
        // The first carrier's plan button opens its plans; the labels' children 0, 1 and 2 are the
        // to-accept, in-progress and closed tabs.
        MyCarrierActivity carriers = myCarriers();
        click(carriers, 0, R.id.btnCheckPlan);
        CarrierPlanActivity plans = open(carriers, CarrierPlanActivity.class);
        Backend.waitFor("the plans to accept", () -> texts(plans, R.id.tvPlanNum).equals(Arrays.asList("JH1402")));
        LabelsView labels = plans.findViewById(R.id.labels);
        labels.getChildAt(1).performClick();
        Backend.waitFor("the plans in progress", () -> texts(plans, R.id.tvPlanNum).equals(Arrays.asList("JH1401")));
        labels.getChildAt(2).performClick();
        Backend.waitFor("the closed plans", () -> texts(plans, R.id.tvPlanNum).equals(Arrays.asList("JH1404")));

        // Back to the to-accept tab, because the take-back button belongs to rows in that tab.
        labels.getChildAt(0).performClick();
        Backend.waitFor("the plans to accept", () -> texts(plans, R.id.tvPlanNum).equals(Arrays.asList("JH1402")));
        // Taking JH1402 back empties the to-accept tab; the backend then lists it in tab 7 ahead
        // of the closed JH1404.
        click(plans, 0, R.id.tvBackPlan);
        Backend.waitFor("the plan taken back", () -> texts(plans, R.id.tvPlanNum).isEmpty());
        assertEquals("收回成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("JH1402", "JH1404"), carrierTab(7));
    }

    @Test
    public void aPlanIsEntrustedToACarrierFromItsDetails() throws Exception {
        // Plan details as the plan tab 待发布 (PlanFragment, type 2) opens them for a row.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), PlanDetailsActivity.class)
                .putExtra("planNum", "JH1403").putExtra("orderNum", 1403).putExtra("tag", 2);
        // Built directly with the extras the plan tab passes for a row: the serial as a string,
        // the order number as an int and the tab tag 2.
        PlanDetailsActivity plan = Robolectric.buildActivity(PlanDetailsActivity.class, details).setup().get();
        // The departure place is filled in only once the details have loaded, so it marks the end
        // of the load.
        Backend.waitFor("the plan details", () -> "山西省大同市".equals(text(plan, R.id.tvFaHuoDi)));
        plan.findViewById(R.id.btnWeiPai).performClick();
        WeiPaiCarrierActivity entrust = open(plan, WeiPaiCarrierActivity.class);
        // Only enabled carriers can be entrusted: 恒通 is disabled.
        Backend.waitFor("the carriers", () -> texts(entrust, R.id.tvCompanyName).equals(Arrays.asList("顺达物流有限公司")));
        // Entrusting the only listed carrier shows a confirmation dialog, and the plan then heads
        // the carrier's tab 5 ahead of the seeded JH1402.
        click(entrust, 0, R.id.btnQueryWeiTuo);
        Backend.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("计划已委托成功！请等待承运商确认！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(Arrays.asList("JH1403", "JH1402"), carrierTab(5));
    }

    @Test
    public void aCarrierPlanIsClosedFromItsDetails() throws Exception {
        MyCarrierActivity carriers = myCarriers();
        click(carriers, 0, R.id.btnCheckPlan);
        CarrierPlanActivity plans = open(carriers, CarrierPlanActivity.class);
        Backend.waitFor("the plans to accept", () -> texts(plans, R.id.tvPlanNum).equals(Arrays.asList("JH1402")));
        // The details link of the only to-accept plan opens the carrier plan details.
        click(plans, 0, R.id.tvToCheckDetails);
        CarrierPlanDetailsActivity details = open(plans, CarrierPlanDetailsActivity.class);
        Backend.waitFor("the details", () -> "顺达物流有限公司".equals(text(details, R.id.tvChengYunName)));
        assertEquals("河北省唐山市", text(details, R.id.tvFaHuoDi));
        // The back block is shown for a plan opened from the to-accept tab.
        assertEquals(View.VISIBLE, details.findViewById(R.id.llBack).getVisibility());

        // Closing finishes the details screen with a toast, the plans list reloads empty, and
        // JH1402 then shows in both the carrier's tab 7 and the owner's plan tab 4.
        details.findViewById(R.id.btnClosePlan).performClick();
        Backend.waitFor("the plan closed", details::isFinishing);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        Backend.waitFor("the plans reloaded", () -> texts(plans, R.id.tvPlanNum).isEmpty());
        assertTrue(carrierTab(7).contains("JH1402"));
        assertTrue(planSerials(4).contains("JH1402"));
    }

    @Test
    public void aCarriersWaybillsAreListedByStatusWithTheirActions() throws Exception {
        MyCarrierActivity carriers = myCarriers();
        click(carriers, 0, R.id.btnCheckPlan);
        CarrierPlanActivity plans = open(carriers, CarrierPlanActivity.class);
        // Only the count is awaited here, since the exact plan is checked once the in-progress tab
        // is selected.
        Backend.waitFor("the plans to accept", () -> texts(plans, R.id.tvPlanNum).size() == 1);
        ((LabelsView) plans.findViewById(R.id.labels)).getChildAt(1).performClick();
        Backend.waitFor("the plans in progress", () -> texts(plans, R.id.tvPlanNum).equals(Arrays.asList("JH1401")));
        // The waybill link of the in-progress plan JH1401 opens its waybills.
        click(plans, 0, R.id.tvCheckWayBill);
        CarrierWayBillActivity bills = open(plans, CarrierWayBillActivity.class);
        Backend.waitFor("the waybills", () -> texts(bills, R.id.tvBillNum).size() == 3);
        // Compared as sets, because the test does not depend on the order of the first tab's rows.
        assertEquals(new HashSet<>(Arrays.asList("YD1401", "YD1402", "YD1403")), new HashSet<>(texts(bills, R.id.tvBillNum)));
        LabelsView labels = bills.findViewById(R.id.labels);
        // Label 2 filters to waybills in transit, label 3 to those awaiting signature and label 4
        // to those done; each tab shows exactly one waybill.
        labels.getChildAt(2).performClick();
        Backend.waitFor("the waybills in transit", () -> texts(bills, R.id.tvBillNum).equals(Arrays.asList("YD1401")));

        // The current-address link starts the map marker screen, and the route link starts the map
        // screen with a "car" extra.
        click(bills, 0, R.id.tvNowAddress);
        started(bills, MapMakerActivity.class);
        click(bills, 0, R.id.tvWayShow);
        assertTrue(started(bills, MapActivity.class).hasExtra("car"));
        labels.getChildAt(3).performClick();
        Backend.waitFor("the waybills to sign", () -> texts(bills, R.id.tvBillNum).equals(Arrays.asList("YD1403")));
        // The receipt screen and the details screen both get the waybill number as the string
        // extra waybillNum.
        click(bills, 0, R.id.tvFustGet);
        assertEquals("YD1403", started(bills, ReceiptWayBillActivity.class).getStringExtra("waybillNum"));
        labels.getChildAt(4).performClick();
        Backend.waitFor("the waybills done", () -> texts(bills, R.id.tvBillNum).equals(Arrays.asList("YD1402")));
        click(bills, 0, R.id.tvShowDetails);
        assertEquals("YD1402", started(bills, MyWayBillDetailsActivity.class).getStringExtra("waybillNum"));
    }

    @Test
    public void theCarCookFilterShowsTheConditionsAndTheMatchingCars() {
        // Tab 1 is the familiar-car list; its filter icon opens the selector.
        Fragment cars = tab(1);
        cars.getView().findViewById(R.id.ivSelector).performClick();
        CarCookSelectorActivity selector = open(cars.getActivity(), CarCookSelectorActivity.class);
        RecyclerView carTypes = selector.findViewById(R.id.rvCarType);
        // The condition lists load asynchronously; the car-type list containing 厢式车 marks that
        // they have loaded.
        Backend.waitFor("the conditions", () -> texts(carTypes, R.id.tvCarCookSelector).contains("厢式车"));
        assertTrue(texts(selector.findViewById(R.id.rvGoodsType), R.id.tvCarCookSelector).contains("焦炭"));
        assertTrue(texts(selector.findViewById(R.id.rvCarWay), R.id.tvCarCookSelector).contains("山西省大同市-河北省秦皇岛市"));

        // The row is found by its text rather than a fixed position, so a change in the order of
        // the condition list does not break the test.
        click(carTypes, texts(carTypes, R.id.tvCarCookSelector).indexOf("厢式车"), R.id.rlCarCookSelector);
        selector.findViewById(R.id.tvCarCookSure).performClick();
        // Confirming the conditions hides the condition panel and reloads the cars, leaving the
        // one van.
        assertEquals(View.GONE, selector.findViewById(R.id.rlSelectorBack).getVisibility());
        Backend.waitFor("the filtered cars", () -> texts(selector, R.id.tvCarCookCar).size() == 1);
        assertEquals("晋B67890/厢式车", texts(selector, R.id.tvCarCookCar).get(0));

        // 一键派单 sends the cars chosen here.
        selector.findViewById(R.id.btnFast).performClick();
        assertEquals("请先选择熟车", ShadowToast.getTextOfLatestToast());
        click(selector, 0, R.id.cbItemCarCook);
        selector.findViewById(R.id.btnFast).performClick();
        Intent dispatch = started(selector, CarCookOrderActivity.class);
        assertEquals(Arrays.asList("502"), dispatch.getStringArrayListExtra("choose"));
        assertEquals(702, dispatch.getIntExtra("ripeCarId", 0));
    }

    @Test
    public void theCarCookFilterReplacesTheCarsShownAndLeavesOutAConditionTurnedOff() {
        Fragment cars = tab(1);
        // Pulled down and then up behind the conditions: all cars, then an empty second page.
        CarCookSelectorActivity selector = carCookSelector(cars);
        selector.refreData();
        Backend.waitFor("all cars", () -> texts(selector, R.id.tvCarCookCar).size() == 2);
        Backend.settle();
        selector.loadMore();
        View loading = selector.findViewById(R.id.loading_layout);
        Backend.waitFor("the second page", () -> loading.getVisibility() == View.GONE);
        RecyclerView carTypes = selector.findViewById(R.id.rvCarType);
        // The box index is kept for the second selector, which lists the same conditions in the
        // same order.
        int box = texts(carTypes, R.id.tvCarCookSelector).indexOf("厢式车");
        click(carTypes, box, R.id.rlCarCookSelector);
        selector.findViewById(R.id.tvCarCookSure).performClick();
        Backend.waitFor("the filtered cars", () -> texts(selector, R.id.tvCarCookCar).equals(Arrays.asList("晋B67890/厢式车")));

        // 厢式车 tapped on and off again: no car type is asked for.
        CarCookSelectorActivity again = carCookSelector(cars);
        RecyclerView types = again.findViewById(R.id.rvCarType);
        // Two taps select and then deselect the box, so confirming asks for no car type and both
        // cars come back.
        click(types, box, R.id.rlCarCookSelector);
        click(types, box, R.id.rlCarCookSelector);
        again.findViewById(R.id.tvCarCookSure).performClick();
        Backend.waitFor("all cars", () -> texts(again, R.id.tvCarCookCar).size() == 2);
    }

    /**
     * Opens the selector from the familiar-car tab and returns it only once its conditions have
     * loaded, so callers can click condition rows at once.
     */
    private static CarCookSelectorActivity carCookSelector(Fragment cars) {
        cars.getView().findViewById(R.id.ivSelector).performClick();
        CarCookSelectorActivity selector = open(cars.getActivity(), CarCookSelectorActivity.class);
        RecyclerView carTypes = selector.findViewById(R.id.rvCarType);
        Backend.waitFor("the conditions", () -> texts(carTypes, R.id.tvCarCookSelector).contains("厢式车"));
        return selector;
    }

    @Test
    public void aFamiliarCarIsDispatchedToAMatchingPlan() throws Exception {
        Fragment cars = tab(1);
        // The tab's list loads asynchronously; both seeded familiar cars must be shown before the
        // boxes are clicked.
        Backend.waitFor("the familiar cars", () -> texts((RecyclerView) cars.getView().findViewById(R.id.rclView), R.id.tvCarCookCar).size() == 2);
        RecyclerView list = cars.getView().findViewById(R.id.rclView);
        TextView picked = cars.getView().findViewById(R.id.tvClickNum);
        // Select-all ticks both rows, and the counter reads 2; unticking the first row brings it
        // down to 1.
        cars.getView().findViewById(R.id.cbALLClick).performClick();
        assertEquals("2", picked.getText().toString());
        // Opened with both cars and left again: the dispatch below takes only the car still chosen.
        cars.getView().findViewById(R.id.btnFast).performClick();
        started(cars.getActivity(), CarCookOrderActivity.class);
        click(list, 0, R.id.cbItemCarCook);
        assertEquals("1", picked.getText().toString());
        cars.getView().findViewById(R.id.btnFast).performClick();

        // Only the second press is opened; the intent carries only the id of the car still ticked.
        CarCookOrderActivity orders = open(cars.getActivity(), CarCookOrderActivity.class);
        assertEquals(Arrays.asList("502"), orders.getIntent().getStringArrayListExtra("choose"));
        // The matching view lists plans that fit the chosen car, and every one of them departs
        // from the same place.
        Backend.waitFor("the matching plans", () -> texts(orders, R.id.tvCarCookOrderNum).contains("JH1403"));
        assertEquals(Collections.singleton("山西省大同市"), new HashSet<>(texts(orders, R.id.tvCarCookOrderSendAddress)));
        // llNoPiPei switches to all plans, including JH1401; llPiPei switches back to matching
        // ones, which leave JH1401 out.
        orders.findViewById(R.id.llNoPiPei).performClick();
        Backend.waitFor("all plans", () -> texts(orders, R.id.tvCarCookOrderNum).containsAll(Arrays.asList("JH1401", "JH1402", "JH1403")));
        orders.findViewById(R.id.llPiPei).performClick();
        Backend.waitFor("the matching plans", () -> !texts(orders, R.id.tvCarCookOrderNum).contains("JH1401"));
        // The row is found by its serial, because the order of the list is not fixed by the test.
        click(orders, texts(orders, R.id.tvCarCookOrderNum).indexOf("JH1403"), R.id.btnChoosePlan);

        CarCodePlanActivity plan = open(orders, CarCodePlanActivity.class);
        // The plan screen gets the plan's id as the string extra openId.
        assertEquals("1403", plan.getIntent().getStringExtra("openId"));
        Backend.waitFor("the plan details", () -> "山西省大同市".equals(text(plan, R.id.tvFaHuoDi)));
        plan.findViewById(R.id.btnSureGo).performClick();
        // The dialog is awaited until it is showing, not only created, before its button is
        // clicked.
        Backend.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's back button finishes the plan screen and starts the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnIsBack).performClick();
        assertTrue(plan.isFinishing());
        started(plan, MainActivity.class);
        // The plan now has a waybill for the familiar car 晋B67890 and is in progress.
        JsonObject waybill = backend.call("shipperWaybill/findWaybillByType?type=1&page=1&size=10&orderPlanId=1403", null)
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("晋B67890", waybill.get("plateNum").getAsString());
        assertEquals(3, waybill.get("waybillSrc").getAsInt());
        assertTrue(planSerials(3).contains("JH1403"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone screen that holds the whole card
    public void theVehicleCardShowsTheRoutesAndGoodsInItsQrCode() throws Exception {
        Fragment cars = tab(1);
        cars.getView().findViewById(R.id.ivCookedCarTop).performClick();
        // The top icon of the familiar-car tab opens the vehicle card, which waits for its owner
        // name before its fields are read.
        CarCodeActivity card = open(cars.getActivity(), CarCodeActivity.class);
        Backend.waitFor("the card", () -> "王建国".equals(text(card, R.id.tvQrCodeName)));
        assertEquals(OWNER, text(card, R.id.tvQrCodePhone));
        assertTrue(text(card, R.id.tvQrPiece).contains("焦炭"));
        // The routes are joined with a trailing semicolon, so the check looks for one route
        // followed by ";".
        assertTrue(text(card, R.id.tvQrCodeAddress).contains("山西省大同市-河北省秦皇岛市;"));
        // The QR code is read straight from the ImageView's bitmap drawable and decoded back to
        // text.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.tvCarCookCode)).getDrawable()).getBitmap();
        String code = backend.call("dispatch/findQrCode", null).getAsJsonObject().get("code").getAsString();
        // The whole JSON string is compared, so the order of its fields and the empty
        // planSerialNum are part of what is checked; the code comes from the backend.
        assertEquals("{\"type\":\"2\",\"code\":\"" + code + "\",\"planSerialNum\":\"\"}", decode(qr));

        // The gallery: the first picture Robolectric's media store takes, written to a stream here.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Robolectric's content resolver shadow hands this stream to whoever opens that image URI,
        // so the saved picture's bytes land here.
        shadowOf(resolver).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        // Saving shows a toast once done; a non-empty stream shows that the picture was written.
        card.findViewById(R.id.rlSavePg).performClick();
        Backend.waitFor("the picture saved", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gallery.size() > 0);
    }

    // ----- error paths -----

    @Test
    public void aRefusalAndAnEmptySearchAreShown() throws Exception {
        MyCarrierActivity carriers = myCarriers();
        // Carrier 401 has plans entrusted to it.
        click(carriers, 0, R.id.btnStop);
        Backend.waitFor("the refusal", () -> "该承运商有委托中的计划，无法停用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(carrierNames().contains("顺达物流有限公司:1"));

        carriers.findViewById(R.id.right_iv).performClick();
        AddCarrierActivity add = open(carriers, AddCarrierActivity.class);
        // Searching with an empty box only shows a toast.
        add.findViewById(R.id.ivFindCarrier).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // A scan of some other code, and a scan that brought back no text: nothing is searched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // getNextStartedActivityForResult takes each scan request off the queue in turn; a result
        // with an unrelated codedContent and one with no extra both leave the search box empty.
        for (Intent result : Arrays.asList(new Intent().putExtra("codedContent", "https://example.com/p/42"), new Intent())) {
            add.findViewById(R.id.right_iv).performClick();
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        }
        assertEquals("", text(add, R.id.etCarrierName));
    }

    @Test
    public void anOwnerWithoutPlansGetsNoVehicleCard() throws Exception {
        // Logged in as an owner with no plans, the card icon is refused with a toast, and no
        // activity is started.
        backend.logInApp("13900001401");
        Fragment cars = tab(1);
        cars.getView().findViewById(R.id.ivCookedCarTop).performClick();
        Backend.waitFor("the refusal", () -> "暂无计划，无法生成名片".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(cars.getActivity()).peekNextStartedActivity());
    }
}
