/*
 * Exercises the two-step one-click delivery flow against the test backend. The flow covers opening
 * the form from the Home tab, filling it through picker dialogs, choosing a receive address and
 * saving the step-one draft. It then reopens the form from that draft, previews the route on the
 * map and publishes the plan from step two. Each test reaches the form through main() and
 * fromHome(). It fills pickers with choose() and passes the next button's double-tap guard with
 * nextStep() or tapNext(). Results are checked both in the views and by calling the plan endpoints
 * on the backend directly.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.MapShowActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.ChooseWayActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.OnePieceActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.OnePieceTwoActivity;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.RxTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** One-click delivery from the Home shortcut. Seeded records: seed.json 1901..2099. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest extends AppTest {
    @Test
    public void stepOneFillsTheFormPicksAnAddressSavesTheDraftAndPreFillsFromIt() throws Exception {
        MainActivity main = main();
        OnePieceActivity form = fromHome(main);
        // No draft yet: the default common route fills the addresses and the distance.
        Backend.waitFor("the default route", () -> "唐山港煤场".equals(text(form, R.id.tvFaHuoDi)));
        assertEquals("天津电厂", text(form, R.id.tvShouHuoDi));
        assertEquals("68.701公里高速优先", text(form, R.id.tvKillMllion));

        // Picks the first goods class, then the first goods name under it; choosing the name is
        // what fills the unit and the default price checked below.
        choose(form, R.id.rlHuoWu, 0);
        choose(form, R.id.rlHuoWuName, 0);
        assertEquals("动力煤", text(form, R.id.tvHuoWuName));
        assertEquals("吨", text(form, R.id.tvHuoWuNum));
        assertEquals("650.0", text(form, R.id.etHuoWuPrice));
        // Index -1 confirms the start time as the picker shows it, and the end time is then set to
        // exactly three days later, as the millisecond difference below proves.
        choose(form, R.id.rlTimeClickStart, -1);
        assertEquals(TimeUnit.DAYS.toMillis(3), RxTimeTool.string2Milliseconds(text(form, R.id.tvTimeEnd))
                - RxTimeTool.string2Milliseconds(text(form, R.id.tvTimeStart)));
        choose(form, R.id.rlCarType, 0);
        // Car length index 1 is the second entry, shown as 13米.
        choose(form, R.id.rlCarLong, 1);
        assertEquals("13米", text(form, R.id.tvCarLong));
        ((EditText) form.findViewById(R.id.etPlanNum)).setText("500");
        // The typed 19.99 is saved in hundredths: the draft holds goodsUnitPrice 1999.
        type(form, R.id.etHuoWuPrice, "19.99");

        form.findViewById(R.id.rlShouHuoDi).performClick();
        ChooseWayActivity picker = open(form, ChooseWayActivity.class);
        RecyclerView rows = picker.findViewById(R.id.rclView);
        Backend.waitFor("the receive addresses", () -> rows.getAdapter().getItemCount() == 2);
        // Picking the first of the two receive addresses triggers a new distance calculation; its
        // text has a space before the road type, unlike the default route's text, which is what
        // the wait keys on.
        row(rows, 0).performClick();
        Backend.waitFor("the new distance", () -> text(form, R.id.tvKillMllion).endsWith("公里 高速优先"));
        assertEquals("石家庄仓库", text(form, R.id.tvShouHuoDi));
        // Stripping the suffix leaves just the kilometre figure, compared below with the draft's
        // transportMileage to within 0.001.
        String km = text(form, R.id.tvKillMllion).replace("公里 高速优先", "");

        Intent step2 = nextStep(form);
        // With no body, plan/newFindPlan returns the draft the next button just saved.
        JsonObject draft = backend.call("plan/newFindPlan", null).getAsJsonObject();
        assertEquals(draft.get("orderPlanId").getAsString(), step2.getStringExtra("num"));
        // The step-two extras carry the draft's plan id, the seeded goods record 2001 and its
        // unit.
        assertEquals("2001", step2.getStringExtra("goodsid"));
        assertEquals("吨", step2.getStringExtra("unit"));
        assertEquals("动力煤", draft.get("goodsName").getAsString());
        assertEquals(500, draft.get("planNum").getAsDouble(), 0);
        assertEquals(1999, draft.get("goodsUnitPrice").getAsInt());
        assertEquals("13米", draft.get("carSize").getAsString());
        // 2006 is the seeded address at row 0 of the receive list.
        assertEquals(2006, draft.get("receiptId").getAsInt());
        assertEquals(Double.parseDouble(km), draft.get("transportMileage").getAsDouble(), 0.001);

        // Reopening from Home must prefill every field from the saved draft; the plan amount comes
        // back as a number, so 500 is shown as 500.0.
        OnePieceActivity again = fromHome(main);
        Backend.waitFor("the draft", () -> "动力煤".equals(text(again, R.id.tvHuoWuName)));
        assertEquals("石家庄仓库", text(again, R.id.tvShouHuoDi));
        assertEquals("500.0", text(again, R.id.etPlanNum));
        assertEquals("19.99", text(again, R.id.etHuoWuPrice));
        assertEquals("高栏车", text(again, R.id.tvCarType));
    }

    @Test
    public void routePreviewDrawsTheDrivingRoute() {
        OnePieceActivity form = fromHome(main());
        Backend.waitFor("the default route", () -> "唐山港煤场".equals(text(form, R.id.tvFaHuoDi)));
        // The map row starts MapShowActivity, and its fd and sr extras carry the default route's
        // seeded values.
        form.findViewById(R.id.rlChooseMap).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(118.4612, intent.getDoubleExtra("fd", 0), 1e-9);
        assertEquals(39.0290, intent.getDoubleExtra("sr", 0), 1e-9);
        MapShowActivity map = Robolectric.buildActivity(MapShowActivity.class, intent).setup().get();
        // The activity exposes no accessor, so its private fields are read by reflection until the
        // driving route result has arrived.
        Backend.waitFor("the route", () -> ReflectionHelpers.getField(map, "mDriveRouteResult") != null);
        Object aMap = ReflectionHelpers.getField(map, "aMap");
        // Drawing the route must leave exactly one polyline and two markers on the map object.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(aMap, "polylines")).size());
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(aMap, "markers")).size());
    }

    @Test
    public void stepTwoShowsTheFeeRuleRefusesAZeroFreightAndPublishesThePlanForReview() throws Exception {
        // Seeds a draft directly through the save endpoint instead of the form; goodsUnitPrice
        // 65000 is in hundredths (650.00), and deliveryId 2002 is the address the form shows once
        // loaded.
        backend.call("plan/newSavePlan", "{\"pageMark\":\"1\",\"orderPlanId\":\"0\",\"goodsId\":\"2001\",\"goodsUnitPrice\":\"65000\","
                + "\"planNum\":\"300\",\"carType\":\"厢式车\",\"carSize\":\"9.6米\",\"deliveryId\":\"2002\",\"receiptId\":\"2003\","
                + "\"deliveryTime\":\"1767225600000\",\"asofTime\":\"1767484800000\",\"transportMileage\":\"395.914\",\"roadType\":\"高速优先\"}");
        OnePieceActivity form = fromHome(main());
        Backend.waitFor("the draft", () -> "大同煤矿".equals(text(form, R.id.tvFaHuoDi)));
        Intent step2 = nextStep(form);
        String planId = step2.getStringExtra("num");
        OnePieceTwoActivity two = Robolectric.buildActivity(OnePieceTwoActivity.class, step2).setup().get();
        // The fee rule loads after the screen opens, so the test waits for the rounding label
        // before checking the other rule fields.
        Backend.waitFor("the fee rule", () -> "小数四舍五入".equals(text(two, R.id.tvNoCountText)));
        assertEquals("运费（元/吨)", text(two, R.id.tvYunFei));
        assertEquals("发货量", text(two, R.id.tvMeasureText));
        assertEquals("到货现结", text(two, R.id.tvPayText));
        assertEquals("比例30.0%", text(two, R.id.tvYuFuWay));
        assertEquals("5.0元", text(two, R.id.tvMessageNum));
        assertEquals("比例0.3%", text(two, R.id.tvMianPeiFangAn));
        // Measure way index 2 is the third option; the published plan records it as
        // measurementType "3", one more than the index.
        choose(two, R.id.rlMeasureWay, 2);
        assertEquals("最大值", text(two, R.id.tvMeasureText));

        ((EditText) two.findViewById(R.id.etFreightMoney)).setText(".");
        two.findViewById(R.id.btnGoPay).performClick();
        assertEquals("请输入运费", ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.etFreightMoney)).setText("0");
        two.findViewById(R.id.btnGoPay).performClick();
        Backend.waitFor("the refusal", () -> ShadowToast.showedToast("运费必须大于0"));
        ((EditText) two.findViewById(R.id.etFreightMoney)).setText("130.14");
        two.findViewById(R.id.btnGoPay).performClick();
        // A successful publish finishes both step two and step one.
        Backend.waitFor("both steps closed", () -> two.isFinishing() && form.isFinishing());

        JsonObject plan = null;
        // Lists the first 50 plans of type 1 and keeps the one whose orderPlanId matches the id
        // step two received.
        for (JsonElement row : backend.call("plan/findPlanByType?type=1&page=1&size=50", null).getAsJsonObject().getAsJsonArray("records")) {
            if (planId.equals(row.getAsJsonObject().get("orderPlanId").getAsString())) {
                plan = row.getAsJsonObject();
            }
        }
        assertEquals(13014, plan.get("freightMoney").getAsInt());
        assertEquals("3", plan.get("measurementType").getAsString());
        // The province comes from the seeded delivery address 2002, not from anything typed on the
        // form.
        assertEquals("山西省", plan.get("deliveryProvince").getAsString());
        // After publishing, the draft endpoint returns an empty roadType.
        assertEquals("", backend.call("plan/newFindPlan", null).getAsJsonObject().get("roadType").getAsString());
    }

    @Test
    public void stepOneRefusesAMissingOrMalformedField() throws Exception {
        OnePieceActivity form = fromHome(main());
        Backend.waitFor("the default route", () -> "唐山港煤场".equals(text(form, R.id.tvFaHuoDi)));
        // The toasts show the order of the checks: time first, then car length, plan amount and
        // price, each reported only once the earlier ones pass.
        form.findViewById(R.id.btnGoOn).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.rlTimeClickStart, -1);
        form.findViewById(R.id.btnGoOn).performClick();
        assertEquals("请选择车长", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.rlCarType, 0);
        choose(form, R.id.rlCarLong, 1);
        choose(form, R.id.rlHuoWu, 0);
        choose(form, R.id.rlHuoWuName, 0);
        // A lone "." counts as a missing plan amount.
        type(form, R.id.etPlanNum, ".");
        form.findViewById(R.id.btnGoOn).performClick();
        assertEquals("请输入计划量", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etPlanNum, "500");
        type(form, R.id.etHuoWuPrice, ".");
        form.findViewById(R.id.btnGoOn).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etHuoWuPrice, "650");

        // Without a network the new address gets no distance, and the default route's is not sent for it.
        form.findViewById(R.id.rlShouHuoDi).performClick();
        ChooseWayActivity picker = open(form, ChooseWayActivity.class);
        RecyclerView rows = picker.findViewById(R.id.rclView);
        Backend.waitFor("the receive addresses", () -> rows.getAdapter().getItemCount() == 2);
        // The network is switched off only for the address pick, so the distance call fails. It is
        // restored before the next tap so that the refusal shown can come only from the missing
        // distance.
        ConnectivityManager network = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        row(rows, 0).performClick();
        Backend.waitFor("the failed distance", () -> "无法计算距离".equals(text(form, R.id.tvKillMllion)));
        shadowOf(network).setActiveNetworkInfo(online);
        // tapNext is used because the earlier btnGoOn taps in this test may still be inside the
        // double-tap window.
        tapNext(form);
        Backend.waitFor("the refusal", () -> ShadowToast.showedToast("请先计算运输距离"));

        // Another goods class drops the name picked under the first.
        choose(form, R.id.rlHuoWu, 1);
        // With the goods name dropped, the goods check now refuses.
        form.findViewById(R.id.btnGoOn).performClick();
        assertEquals("请选择货物", ShadowToast.getTextOfLatestToast());
        // No step-two screen was started by any of the refused taps.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        // Nothing was saved: the draft endpoint still returns an empty roadType.
        assertEquals("", backend.call("plan/newFindPlan", null).getAsJsonObject().get("roadType").getAsString());
    }

    // ----- helpers -----

    private static MainActivity main() {
        // The main screen counts as ready once the profile has stored IDCARDSTATUS "1" in shared
        // preferences; the delivery shortcut needs that status.
        MainActivity main = openMain();
        Backend.waitFor("the profile", () -> "1".equals(RxSPTool.getString(main, AppConstant.IDCARDSTATUS)));
        return main;
    }

    /** Taps the Home tab's one-click delivery shortcut and opens the screen it starts. */
    private static OnePieceActivity fromHome(MainActivity main) {
        // The first fragment the manager holds is taken to be the Home tab.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        // Calling getNextStartedActivity removes each queued intent, so this empty loop drains
        // everything the main screen started by itself and open() then sees only the shortcut's
        // intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the main screen started on its own
        }
        home.getView().findViewById(R.id.llOneClickDel).performClick();
        return open(main, OnePieceActivity.class);
    }

    /**
     * Taps step 1's next button and returns the step 2 intent it starts. Lets the clock pass the
     * double-tap guard first (its last tap may come from an earlier test, on a clock that was reset).
     */
    private static Intent nextStep(OnePieceActivity form) {
        tapNext(form);
        return started(form, OnePieceTwoActivity.class);
    }

    /** Taps step 1's next button once the double-tap guard lets it through (see nextStep). */
    private static void tapNext(OnePieceActivity form) {
        // sLastClickTime is a static field of RxTool, so it survives from test to test while the
        // clock is reset. The main looper is idled for lastTap + 2001 - now ms, clamped at zero.
        // Example: a last tap at 5000 with now at 6000 idles 1001 ms, so now reaches 7001, more
        // than 2000 after the tap. With now at 10000 the result is negative and nothing is idled.
        long lastTap = ReflectionHelpers.getStaticField(RxTool.class, "sLastClickTime");
        ShadowLooper.idleMainLooper(Math.max(0, lastTap + 2001 - SystemClock.elapsedRealtime()), TimeUnit.MILLISECONDS);
        form.findViewById(R.id.btnGoOn).performClick();
    }

    /** Taps row until its picker opens (its list may still be loading), turns to index (-1: as shown), confirms. */
    private static void choose(Activity screen, int row, int index) {
        // A one-element array, because the lambda below cannot assign a local variable.
        Dialog[] picker = new Dialog[1];
        // Repeats the tap until a new dialog is showing, and compares it with the latest dialog
        // from before the tap so that a dialog left over from an earlier pick is not taken for
        // this one.
        Backend.waitFor("the picker", () -> {
            Dialog before = ShadowDialog.getLatestDialog();
            screen.findViewById(row).performClick();
            picker[0] = ShadowDialog.getLatestDialog();
            return picker[0] != null && picker[0] != before && picker[0].isShowing();
        });
        View root = picker[0].getWindow().getDecorView();
        // A negative index leaves the picker on its current value.
        if (index >= 0) {
            ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        }
        // The confirm button is found by its text anywhere in the dialog's view tree.
        find(root, TextView.class, "确定").performClick();
        // Runs what the confirm click posted so the form shows the picked value before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches the tree depth-first in pre-order and returns the first view that is an instance of
     * type and, when text is not null, whose text matches; returns null if none. A non-null text
     * casts the view to TextView, so type must then be TextView or a subclass.
     */
    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
