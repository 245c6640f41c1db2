/*
 * Tests the Home and My tabs of the main screen, the message centre, the feedback form and the
 * evaluation list. Each test logs a given phone number into the backend, opens the main screen and
 * taps through to the screen under test. Helpers pick tab fragments out of the ViewPager and check
 * which activity a tap starts. They lay the window out at a fixed size so that scrolling and drag
 * gestures have real bounds, and read Glide's pending request by reflection to tell which badge
 * image was asked for. Screens that change server state, such as read flags and stored opinions,
 * are checked with direct backend calls.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.bean.OpenScanBean;
import com.pelterio.cfts.bean.TopRefreBean;
import com.pelterio.cfts.ui.activity.BillStatusActivity;
import com.pelterio.cfts.ui.activity.ContenManageActivity;
import com.pelterio.cfts.ui.activity.IdeaActivity;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.MessageManageActivity;
import com.pelterio.cfts.ui.activity.SeetingActivity;
import com.pelterio.cfts.ui.activity.SystemNoticeActivity;
import com.pelterio.cfts.ui.activity.TradeAlertActivity;
import com.pelterio.cfts.ui.activity.attestation.EnterPriseAttesActivity;
import com.pelterio.cfts.ui.activity.attestation.OwnerAttesActivity;
import com.pelterio.cfts.ui.activity.attestation.OwnerOrganActivity;
import com.pelterio.cfts.ui.activity.attestation.TacticsActivity;
import com.pelterio.cfts.ui.activity.bill.BillManageActivity;
import com.pelterio.cfts.ui.activity.carrier.MyCarrierActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.AlwaysUseWayActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.ChooseAttesActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.NewChooseWayActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.OnePieceActivity;
import com.pelterio.cfts.ui.activity.plan.PlanDetailsActivity;
import com.pelterio.cfts.ui.activity.plan.WayBillCodeActivity;
import com.pelterio.cfts.ui.activity.wallet.BusinessPayActivity;
import com.pelterio.cfts.ui.activity.wallet.IcePayOrderActivity;
import com.pelterio.cfts.ui.activity.wallet.LiquidationActivity;
import com.pelterio.cfts.ui.activity.wallet.OwnerWalletActivity;
import com.pelterio.cfts.ui.activity.wallet.WaitPayOrderActivity;
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity;
import com.pelterio.cfts.ui.activity.waybill.ReceiptWayBillActivity;
import com.pelterio.cfts.ui.activity.waybill.TrackingConsignmentActivity;
import com.pelterio.cfts.ui.activity.waybill.WaitPieceActivity;
import com.pelterio.cfts.ui.fragment.HomeFragment;
import com.pelterio.cfts.ui.fragment.MyFragment;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The Home and My tabs, the message centre, feedback and evaluations. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    /**
     * Each test picks its own account through openMain(phone) instead of relying on one the base
     * class supplies.
     */
    public HomeTest() {
        super(null);
    }

    // ----- helpers -----

    private MainActivity openMain(String phone) throws Exception {
        // The phone is logged in on the backend before the screen opens. Its profile counts as
        // loaded once shared preferences hold the same phone under USERPHONE.
        backend.logInApp(phone);
        MainActivity main = openMain();
        Backend.waitFor("the profile", () -> phone.equals(RxSPTool.getString(main, AppConstant.USERPHONE)));
        return main;
    }

    private static <T extends Fragment> T tab(MainActivity main, int position) {
        // instantiateItem hands back the fragment the pager adapter holds for that position. The
        // unchecked cast means the caller's type must match that fragment, or the assignment
        // throws. The tests use 0 for Home and 3 for My.
        ViewPager pager = main.findViewById(R.id.viewpager);
        @SuppressWarnings("unchecked")
        T fragment = (T) pager.getAdapter().instantiateItem(pager, position);
        return fragment;
    }

    /** Taps the view and returns the screen it starts. */
    private static Intent tap(Activity host, View root, int id, Class<? extends Activity> expected) {
        root.findViewById(id).performClick();
        return started(host, expected);
    }

    private JsonObject unread() {
        // The checked exception is wrapped so that unread() can be called from the conditions
        // passed to Backend.waitFor.
        try {
            return backend.call("pushMessageHistory/findMessageHistory", null).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the screen out as on a 1080 x 1920 phone. */
    private static void layOut(Activity activity) {
        // Scrolling the list and dispatching touch events need a measured, laid-out view tree, so
        // the window is measured and laid out at an exact size.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rclView);
        // Returns -1 while no adapter is attached, so a list not yet loaded differs from an empty
        // one with 0 rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its end and drags it further up, as a user does to load the next page. */
    private static void pullUp(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rclView);
        // The window is laid out again after scrolling so that the list's children take the
        // scrolled position before the drag starts.
        layOut(activity);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(activity);
        View refresh = activity.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // A press at y 1800, then 80 moves in 20-pixel steps from 1780 up to 200, then a release
        // at 200. That is a 1600-pixel upward drag, all with the same timestamp, which the refresh
        // layout receives as a pull-up.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 1800, 0));
        for (int y = 1780; y >= 200; y -= 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 200, 0));
    }

    /** The resource Glide was asked to show in the image view (the badge images). */
    private static Object glideModel(View root, int id) {
        // Glide keeps its request on the view as a tag under this key; null means no load has been
        // started for the view yet.
        Object request = root.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request == null) {
            return null;
        }
        try {
            // getDeclaredField looks only at the request's own class, so this needs that concrete
            // class to declare the model field itself.
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A depth-first search for the first TextView whose whole text equals the given string; there
     * is no type filter beyond TextView, and it returns null if none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ----- Home -----

    @Test
    public void homeShowsTheWalletAndTheSpecialCarePlanAndOpensEveryShortcut() throws Exception {
        MainActivity main = openMain(OWNER);
        HomeFragment home = tab(main, 0);
        View homeView = home.getView();
        // 12800.0 is the sum of the two figures above it: 12500 plus 300.
        Backend.waitFor("the wallet", () -> "12500.0".equals(text(homeView, R.id.tvUserMoney)));
        assertEquals("300.0", text(homeView, R.id.tvNotMoney));
        assertEquals("12800.0", text(homeView, R.id.tvOwnerMoney));
        // The amount to pay is read from the backend in hundredths and shown divided by 100; a
        // countPay of 4550 would show as 45.5.
        double toPay = backend.call("ordersettleapp/custFindcount", "{}").getAsJsonObject().get("countPay").getAsDouble();
        Backend.waitFor("the amount to pay", () -> String.valueOf(toPay / 100.0).equals(text(homeView, R.id.tvWaitPay)));

        // The card shows the first record of the type-3 plan list, page 0, size 10.
        JsonObject pinned = backend.call("plan/findPlanByType?type=3&page=0&size=10", null)
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        Backend.waitFor("the special-care plan", () -> homeView.findViewById(R.id.llHomePlan).getVisibility() == View.VISIBLE);
        assertEquals(pinned.get("planSerialNum").getAsString(), text(homeView, R.id.tvTrackingNum));
        String planId = pinned.get("orderPlanId").getAsString();
        // The card is hidden by hand, so seeing it again proves that a TopRefreBean posted on
        // RxBus reloads it.
        homeView.findViewById(R.id.llHomePlan).setVisibility(View.GONE);
        RxBus.getDefault().post(new TopRefreBean());
        Backend.waitFor("the reloaded card", () -> homeView.findViewById(R.id.llHomePlan).getVisibility() == View.VISIBLE);

        tap(main, homeView, R.id.llOneClickDel, OnePieceActivity.class);
        // The three tracking entries each pass their own tag along with the pinned plan's id.
        int[] tracking = {R.id.llWait, R.id.llOnWay, R.id.llWaitGet};
        String[] tags = {"wait", "way", "sing"};
        for (int i = 0; i < 3; i++) {
            Intent intent = tap(main, homeView, tracking[i], TrackingConsignmentActivity.class);
            assertEquals(tags[i], intent.getStringExtra("tag"));
            assertEquals(planId, intent.getStringExtra("orderPlanId"));
        }
        assertEquals("all", tap(main, homeView, R.id.tvAllWayBill, MyWayBillActivity.class).getStringExtra("tag"));
        assertEquals(Integer.parseInt(planId), tap(main, homeView, R.id.ivHomeCode, WayBillCodeActivity.class).getIntExtra("planNum", 0));
        Intent plan = tap(main, homeView, R.id.llHomePlan, PlanDetailsActivity.class);
        assertEquals(pinned.get("planSerialNum").getAsString(), plan.getStringExtra("planNum"));
        assertEquals(Integer.parseInt(planId), plan.getIntExtra("orderNum", 0));
        assertEquals(3, plan.getIntExtra("tag", 0));
        // Opening the details screen with the card's intent must load the plan's delivery address.
        PlanDetailsActivity details = open(PlanDetailsActivity.class, plan);
        Backend.waitFor("the plan details", () -> "山西省太原市".equals(text(details, R.id.tvFaHuoDi)));
        tap(main, homeView, R.id.llGetIng, WaitPieceActivity.class);
        tap(main, homeView, R.id.llStrategicDel, TacticsActivity.class);
        tap(main, homeView, R.id.rlMessage, MessageManageActivity.class);
        // The pay button is tapped only after the wallet permission reads "1"; without it the
        // button shows a toast instead of starting a screen.
        Backend.waitFor("the wallet permission", () -> "1".equals(home.isPermission()));
        tap(main, homeView, R.id.btnOwnerPay, BusinessPayActivity.class);
    }

    @Test
    public void aScannedCodeThatIsNotTheAppsIsIgnored() throws Exception {
        MainActivity main = openMain(OWNER);
        // Camera permission is granted so the scan is started for a result rather than held back
        // for a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (String content : new String[] {"https://example.com/pay?id=1", ""}) {
            RxBus.getDefault().post(new OpenScanBean());
            // The scan intent is taken and the queue cleared before answering, so the null check
            // below sees only what the scanned content started: nothing, for a foreign URL and for
            // empty content.
            Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).clearNextStartedActivities();
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", content));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void anOwnerWithoutRealNameIsPromptedToAttestOnHomeAndMy() throws Exception {
        // This account's profile stores IDCARDSTATUS "0", and the shortcut then shows a prompt
        // dialog instead of starting the form.
        MainActivity main = openMain("13910001001");
        assertEquals("0", RxSPTool.getString(main, AppConstant.IDCARDSTATUS));
        View home = tab(main, 0).getView();
        home.findViewById(R.id.llOneClickDel).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's check button leads to the attestation choice and dismisses the prompt.
        prompt.findViewById(R.id.btnHomeCheck).performClick();
        started(main, ChooseAttesActivity.class);
        assertFalse(prompt.isShowing());

        View my = tab(main, 3).getView();
        // Badges are set asynchronously through Glide, so the test waits until a request exists
        // before comparing the requested resource ids.
        Backend.waitFor("the badge", () -> glideModel(my, R.id.ivPrise) != null);
        assertEquals(R.mipmap.not_shiming, glideModel(my, R.id.ivPrise));
        assertEquals(R.mipmap.not_attes, glideModel(my, R.id.isAttesTag));
        my.findViewById(R.id.llMyMyBill).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // For this account the badge itself leads to the attestation choice.
        tap(main, my, R.id.ivPrise, ChooseAttesActivity.class);
    }

    // ----- My -----

    @Test
    public void myTabShowsTheAttestedBadgeAndOpensEachEntry() throws Exception {
        MainActivity main = openMain(OWNER);
        MyFragment myTab = tab(main, 3);
        View my = myTab.getView();
        assertEquals("王建国", text(my, R.id.tvUserName));
        Backend.waitFor("the badge", () -> glideModel(my, R.id.ivPrise) != null);
        assertEquals(R.mipmap.is_prise, glideModel(my, R.id.ivPrise));
        assertEquals(R.mipmap.my_is_renzheng, glideModel(my, R.id.isAttesTag));

        // Each waybill entry opens the same list screen and differs only in its tag extra, paired
        // by index with the array below.
        int[] waybills = {R.id.llMyWaitGet, R.id.llMyBillWait, R.id.llMyOnWay, R.id.llMyBillSing, R.id.llMyMyBill};
        String[] tags = {"get", "wait", "way", "sing", "all"};
        for (int i = 0; i < waybills.length; i++) {
            assertEquals(tags[i], tap(main, my, waybills[i], MyWayBillActivity.class).getStringExtra("tag"));
        }
        Backend.waitFor("the wallet permission", () -> "1".equals(myTab.isPermission()));
        tap(main, my, R.id.llMyIceMoney, IcePayOrderActivity.class);
        tap(main, my, R.id.llMyWaitPayMoney, WaitPayOrderActivity.class);
        assertEquals("wait", tap(main, my, R.id.llMyLiqui, LiquidationActivity.class).getStringExtra("tag"));
        assertEquals("wait", tap(main, my, R.id.llMyOwnerWallet, OwnerWalletActivity.class).getStringExtra("tag"));
        // The same address screen serves both lists: way 2 for receive addresses, way 1 for send
        // addresses.
        assertEquals(2, tap(main, my, R.id.rlShouHuoDiManage, NewChooseWayActivity.class).getIntExtra("way", 0));
        assertEquals(1, tap(main, my, R.id.rlMyFaHuoManage, NewChooseWayActivity.class).getIntExtra("way", 0));
        tap(main, my, R.id.rlMyAlwaysWay, AlwaysUseWayActivity.class);
        tap(main, my, R.id.rlMyOwnerOrgan, OwnerOrganActivity.class);
        tap(main, my, R.id.rlMyBillManage, BillManageActivity.class);
        tap(main, my, R.id.rlMyCarrier, MyCarrierActivity.class);
        tap(main, my, R.id.ivSet, SeetingActivity.class);
        tap(main, my, R.id.ivMessage, MessageManageActivity.class);
        tap(main, my, R.id.rlContentManage, ContenManageActivity.class);
        tap(main, my, R.id.rlIdeaManage, IdeaActivity.class);
        // For this fully attested owner the badge opens enterprise attestation, while the account
        // without real name gets the attestation choice and the one below gets owner attestation.
        tap(main, my, R.id.ivPrise, EnterPriseAttesActivity.class);
    }

    @Test
    public void withoutCompanyAttestationOrWalletPermissionTheEntriesRefuse() throws Exception {
        // This account's badge shows the in-progress image, and the entries that need enterprise
        // attestation or wallet permission refuse with toasts.
        MainActivity main = openMain("13900000002");
        View my = tab(main, 3).getView();
        Backend.waitFor("the badge", () -> glideModel(my, R.id.ivPrise) != null);
        assertEquals(R.mipmap.my_is_renzhenging, glideModel(my, R.id.ivPrise));

        my.findViewById(R.id.rlMyOwnerOrgan).performClick();
        assertEquals("请先完成企业认证", ShadowToast.getTextOfLatestToast());
        my.findViewById(R.id.rlMyBillManage).performClick();
        assertEquals("请先完成企业认证", ShadowToast.getTextOfLatestToast());
        // Resetting between checks makes sure each toast asserted next comes from the click just
        // before it.
        ShadowToast.reset();
        my.findViewById(R.id.llMyOwnerWallet).performClick();
        assertEquals("无钱包权限，请联系管理员", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tab(main, 0).getView().findViewById(R.id.btnOwnerPay).performClick();
        assertEquals("无钱包权限，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(main, my, R.id.ivPrise, OwnerAttesActivity.class);
    }

    // ----- message centre -----

    @Test
    public void theMessageCentreCountsListsPagesAndMarksMessagesRead() throws Exception {
        MainActivity main = openMain(OWNER);
        Intent centre = tap(main, tab(main, 0).getView(), R.id.rlMessage, MessageManageActivity.class);
        // tap() only checks the started intent, so the centre is built from that intent here.
        MessageManageActivity counts = Robolectric.buildActivity(MessageManageActivity.class, centre).setup().get();
        // The three category counts come from the backend's unread record.
        Backend.waitFor("the unread counts", () -> "6".equals(text(counts, R.id.tvBillWay)));
        assertEquals("2", text(counts, R.id.tvMoneyManage));
        assertEquals("2", text(counts, R.id.tvManageNum));

        // 运单状态通知 (type 1): two pages; the newest message leads to the waybills to accept.
        counts.findViewById(R.id.rlBillStatus).performClick();
        // The centre finishes itself when a category is opened.
        assertTrue(counts.isFinishing());
        TradeAlertActivity waybills = open(counts, TradeAlertActivity.class);
        // The first page holds 10 rows, and the pull-up adds the remaining 2.
        Backend.waitFor("the first page", () -> rows(waybills) == 10);
        pullUp(waybills);
        Backend.waitFor("the second page", () -> rows(waybills) == 12);
        View newest = row(waybills, 0);
        assertEquals("新运单待接受", text(newest, R.id.tvIsTitle));
        // The unread marker is visible before the message is opened.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tvIsRead).getVisibility());
        newest.findViewById(R.id.btnGoDetail).performClick();
        assertEquals("get", started(waybills, MyWayBillActivity.class).getStringExtra("tag"));
        // Opening the newest message marks it read: the waybill unread count drops from 6 to 5.
        Backend.waitFor("the message read", () -> unread().get("orderStatus").getAsInt() == 5);
        // A sign-off message leads to its waybill to sign, with its quantities.
        View signOff = row(waybills, 4);
        assertEquals("货物已签收", text(signOff, R.id.tvIsTitle));
        signOff.findViewById(R.id.btnGoDetail).performClick();
        ReceiptWayBillActivity receipt = open(waybills, ReceiptWayBillActivity.class);
        Backend.waitFor("the waybill to sign", () -> "30.0".equals(text(receipt, R.id.tvFaHuoNum)));
        assertEquals("29.5", text(receipt, R.id.tvShouHuoNum));

        // 交易状态通知 (type 2): mark all read.
        MessageManageActivity again = Robolectric.buildActivity(MessageManageActivity.class, centre).setup().get();
        again.findViewById(R.id.rlTradeAlert).performClick();
        BillStatusActivity trade = open(again, BillStatusActivity.class);
        Backend.waitFor("the trade messages", () -> rows(trade) == 3);
        assertEquals(View.VISIBLE, row(trade, 0).findViewById(R.id.tvIsRead).getVisibility());
        // right_tv marks every trade message read; the unread count goes to 0 and the reloaded
        // list hides the marker.
        trade.findViewById(R.id.right_tv).performClick();
        Backend.waitFor("all read", () -> unread().get("moneyStatus").getAsInt() == 0);
        Backend.waitFor("the reloaded list", () -> row(trade, 0).findViewById(R.id.tvIsRead).getVisibility() == View.GONE);

        // 系统通知 (type 3): a plan reminder switches the main screen to the plan tab.
        MessageManageActivity third = Robolectric.buildActivity(MessageManageActivity.class, centre).setup().get();
        third.findViewById(R.id.rlSystemNotice).performClick();
        SystemNoticeActivity system = open(third, SystemNoticeActivity.class);
        Backend.waitFor("the notices", () -> rows(system) == 3);
        // The first notice's button finishes the notice screen and switches the main screen's
        // pager to item 2.
        row(system, 0).findViewById(R.id.btnGoDetail).performClick();
        assertTrue(system.isFinishing());
        Backend.waitFor("the plan tab", () -> ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem() == 2);
        Backend.waitFor("the notice read", () -> unread().get("sytemStatus").getAsInt() == 1);
        // 4 is 6 minus the two waybill messages opened above, the newest and the sign-off.
        assertEquals(4, unread().get("orderStatus").getAsInt());
    }

    // ----- feedback -----

    private IdeaActivity openFeedback() throws Exception {
        MainActivity main = openMain(OWNER);
        Intent intent = tap(main, tab(main, 3).getView(), R.id.rlIdeaManage, IdeaActivity.class);
        return Robolectric.buildActivity(IdeaActivity.class, intent).setup().get();
    }

    @Test
    public void feedbackWithTagsAndAPhotoIsKeptByTheServer() throws Exception {
        // The label groups are tapped by child index: child 1 of the class and object groups, and
        // children 2 and 5 of the tag group.
        IdeaActivity idea = openFeedback();
        ((ViewGroup) idea.findViewById(R.id.lab_class)).getChildAt(1).performClick();
        ((ViewGroup) idea.findViewById(R.id.lab_object)).getChildAt(1).performClick();
        ((ViewGroup) idea.findViewById(R.id.lab_tag)).getChildAt(2).performClick();
        ((ViewGroup) idea.findViewById(R.id.lab_tag)).getChildAt(5).performClick();

        // A photo: the permissions are granted, the sheet offers the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The add-photo button sits in the adapter's footer, not in a row, and opens a sheet whose
        // camera option is found by its text.
        RecyclerView photos = idea.findViewById(R.id.imgRecycler);
        ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getFooterLayout().findViewById(R.id.ivAddImg).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍一张照片").performClick();
        // The system's camera answers with the picture.
        ShadowLooper.idleMainLooper();
        // The camera intent is answered the way a capture without an output target is, with a
        // small bitmap, here 64 by 48, in the data extra.
        ShadowActivity.IntentForResult camera = shadowOf(idea).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(idea).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // The photo must have been uploaded and added to the image list before the form is sent.
        Backend.waitFor("the uploaded photo", () -> idea.getImgList().size() == 1);

        ((EditText) idea.findViewById(R.id.etIdeaContent)).setText("平台运费结算太慢了，希望改进");
        idea.findViewById(R.id.btnSaveIdea).performClick();
        Backend.waitFor("the opinion", idea::isFinishing);
        // The server's stored opinions for the owner come back as a JSON array string, so exactly
        // one must have been kept.
        JsonArray kept = JsonParser.parseString(backend.server.opinions(OWNER)).getAsJsonArray();
        assertEquals(1, kept.size());
        JsonObject opinion = kept.get(0).getAsJsonObject();
        assertEquals("2", opinion.get("opinionType").getAsString());
        assertEquals("3", opinion.get("opinionObject").getAsString());
        // The tag children 2 and 5 are stored as "3,6", one more than each index.
        assertEquals("3,6", opinion.get("opinionTag").getAsString());
        assertEquals("平台运费结算太慢了，希望改进", opinion.get("opinionContent").getAsString());
        // The stored image is the address the upload returned to the form.
        assertEquals(idea.getImgList().get(0).getImg(), opinion.getAsJsonArray("images").get(0).getAsString());
    }

    @Test
    public void feedbackShorterThanFiveCharactersIsNotSent() throws Exception {
        IdeaActivity idea = openFeedback();
        ((EditText) idea.findViewById(R.id.etIdeaContent)).setText("太慢了");
        // Three characters are fewer than the five required, so the form refuses, stays open and
        // sends nothing, as the empty array from the server shows.
        idea.findViewById(R.id.btnSaveIdea).performClick();
        assertEquals("反馈内容最少输入五个字", ShadowToast.getTextOfLatestToast());
        assertFalse(idea.isFinishing());
        assertEquals("[]", backend.server.opinions(OWNER));
    }

    // ----- evaluations -----

    @Test
    public void theEvaluationsOfTheOwnersDriversAreListed() throws Exception {
        MainActivity main = openMain(OWNER);
        Intent intent = tap(main, tab(main, 3).getView(), R.id.rlContentManage, ContenManageActivity.class);
        ContenManageActivity list = Robolectric.buildActivity(ContenManageActivity.class, intent).setup().get();
        // The total comes from one backend page of up to 100, and the list must show that many
        // rows.
        int total = backend.call("evaluation/manageEvaluation", "{\"pageSize\":100,\"pageNumber\":1}").getAsJsonObject().get("total").getAsInt();
        Backend.waitFor("the evaluations", () -> rows(list) == total);
        boolean seen = false;
        for (int i = 0; i < total; i++) {
            View row = row(list, i);
            // No row may belong to waybill YD1041, and the row for YD1002 must carry the expected
            // title.
            assertFalse(text(row, R.id.tvTimeManage).startsWith("YD1041/"));
            if (text(row, R.id.tvTimeManage).equals("YD1002/刘师傅/晋B67890")) {
                assertEquals("一般，还需改善", text(row, R.id.tvTitle));
                seen = true;
            }
        }
        assertTrue(seen);
    }
}
