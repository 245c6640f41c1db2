/*
 * Drives the attestation and strategy screens through taps against a backend that each test logs
 * into itself, then checks both the screens and the server's records. The forms raise permission
 * requests, a photo sheet dialog and gallery or camera requests for a result; the helpers answer
 * these by tapping dialog items by their text and handing results back through the shadow
 * activity. Buttons guarded by RxTool.isFastClick ignore a tap that comes too soon after the last
 * one, so pause runs between such taps. Review outcomes are set directly on the server between
 * steps, and screens built afterwards read the new state.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.attestation.EnterPriseAttesActivity;
import com.pelterio.cfts.ui.activity.attestation.NewTacticsActivity;
import com.pelterio.cfts.ui.activity.attestation.OwnerAttesActivity;
import com.pelterio.cfts.ui.activity.attestation.OwnerOrganActivity;
import com.pelterio.cfts.ui.activity.attestation.TacTicsDetailsActivity;
import com.pelterio.cfts.ui.activity.attestation.TacticsActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.AlwaysUseWayActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.ChooseAttesActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Attestation (personal, enterprise), the owner organisation and strategy delivery. */
@RunWith(RobolectricTestRunner.class)
public class AttestationTest extends AppTest {
    /** Not in the seed: a new account, nothing attested. */
    private static final String NEWCOMER = "13900001801";
    /**
     * The three permissions the photo forms ask for; granting them up front lets the enterprise
     * test skip the prompt that the personal test answers by hand.
     */
    private static final String[] PHOTO_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Passing null makes AppTest.logIn log nobody in, since each test picks its own account, the
     * newcomer or the owner, through main, chooser or logInApp.
     */
    public AttestationTest() {
        super(null);
    }

    // ----- helpers -----

    private static String started(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call sees the one started after
        // it; null means nothing was started, which the enterprise test uses to show that a
        // refused tap opened no screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lets more than a second pass, so that a button guarded by RxTool.isFastClick takes the next tap. */
    private static void pause() {
        // idleFor moves the main looper's clock forward as well as running what falls due, so 1500
        // ms clears a one-second guard; a plain idle would leave the clock where it was and keep
        // the next tap inside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Taps the view showing text in the dialog shown last (a sheet item, a dialog button). */
    private static void tapInLatestDialog(String text) {
        // Only the dialog shown last is searched, so this must be called after the sheet or picker
        // it targets has appeared and before any other dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The decor view is the root of the whole dialog window, so title, list items and buttons
        // are all searched.
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * exactly; Buttons are TextViews, so they match too. It returns null when nothing matches,
     * which tapInLatestDialog turns into a failure naming the missing text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A photo on the device, as the gallery or the camera leaves it. */
    private static String photo(String name) throws Exception {
        // The file goes into the app's cache directory under name, so different names in one test
        // give different files and a repeated name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        // A 64 by 48 bitmap filled with one colour and compressed as JPEG gives a small but
        // decodable image for the form to upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** In the photo sheet, picks a gallery photo: the system's picker answers with the chosen image. */
    private static void pickFromGallery(Activity activity, String name) throws Exception {
        tapInLatestDialog("从相册选一张");
        // The gallery item starts an ACTION_GET_CONTENT request for a result; reply checks that
        // action and answers with a file Uri as the chosen image.
        reply(activity, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(new File(photo(name)))));
    }

    /** In the photo sheet, takes a photo: the system's camera answers with the picture. */
    private static void takePhoto(Activity activity) {
        tapInLatestDialog("拍一张照片");
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The answer carries the picture as a Bitmap in the "data" extra, the form
        // ACTION_IMAGE_CAPTURE uses when no output file is given.
        reply(activity, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", shot));
    }

    private static void reply(Activity activity, String action, Intent result) {
        // Idling first runs anything the sheet's click posted, so the pending request exists
        // before it is read.
        ShadowLooper.idleMainLooper();
        // The request is consumed here; its own intent is passed back to receiveResult so the
        // activity's onActivityResult gets the request code it sent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    /**
     * Logs phone in, opens the main screen and waits until shared preferences hold phone as
     * USERPHONE. The personal test calls it a second time after the server passes the card, so the
     * new main screen starts from the updated flags.
     */
    private MainActivity main(String phone) throws Exception {
        backend.logInApp(phone);
        MainActivity main = openMain();
        Backend.waitFor("the profile", () -> phone.equals(RxSPTool.getString(main, AppConstant.USERPHONE)));
        return main;
    }

    private static Fragment tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The fragment the adapter gives for that page; callers use its view, so the page must
        // already have been created by the main screen. Page 0 holds the strategic delivery entry
        // and page 3 the avatar and the owner's entries.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Taps the arrow of a strategy row (the list laid out first, as on screen). */
    private static void tapStrategy(Activity activity, int position) {
        // row measures and lays the list out before the lookup, so the view holder exists even for
        // a row below the screen's height.
        row(activity, position).findViewById(R.id.ivTacticsGo).performClick();
    }

    private static int rows(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rclView)).getAdapter();
        // -1 while no adapter is set, so a wait for two rows goes on until the list has been
        // filled.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private ChooseAttesActivity chooser() throws Exception {
        // The chooser is built directly rather than through a tap, for an account absent from the
        // seed, so every form starts with nothing uploaded.
        backend.logInApp(NEWCOMER);
        return Robolectric.buildActivity(ChooseAttesActivity.class).setup().get();
    }

    // ----- jobs -----

    @Test
    public void theRealNamePromptAndTheAvatarOpenTheChooserWhichOpensEitherForm() throws Exception {
        // The newcomer is not attested, so the main screen shows the home dialog whose check
        // button opens the chooser; the avatar on page 3 opens it as well.
        MainActivity main = main(NEWCOMER);
        // Home asks a not-attested owner to attest.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHomeCheck).performClick();
        open(main, ChooseAttesActivity.class);
        tab(main, 3).getView().findViewById(R.id.ivPrise).performClick();
        ChooseAttesActivity chooser = open(main, ChooseAttesActivity.class);

        chooser.findViewById(R.id.btnOwner).performClick();
        open(chooser, OwnerAttesActivity.class);
        // Picking a form finishes the chooser, so a second chooser is built to try the enterprise
        // button.
        assertTrue(chooser.isFinishing());
        ChooseAttesActivity again = Robolectric.buildActivity(ChooseAttesActivity.class).setup().get();
        again.findViewById(R.id.btnEnterPrise).performClick();
        open(again, EnterPriseAttesActivity.class);
    }

    @Test
    public void personalRealNameSendsBothSidesUnderReviewShowsThemAndOncePassedOpensTheIdGatedEntries() throws Exception {
        ChooseAttesActivity chooser = chooser();
        chooser.findViewById(R.id.btnOwner).performClick();
        OwnerAttesActivity form = open(chooser, OwnerAttesActivity.class);
        // Waits for the card request to answer with status "0", the state of an account with
        // nothing uploaded, before the hint and the send row are checked.
        Backend.waitFor("the ID card", () -> "0".equals(form.getMData().getStatus()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvNotCardId).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_to_send).getVisibility());

        // Front from the gallery, after the permission prompt and the system's request.
        form.findViewById(R.id.idCardTop).performClick();
        // The first tap on a side shows a confirm dialog before anything else; confirming it leads
        // to the system permission request read below.
        tapInLatestDialog("确定");
        ShadowLooper.idleMainLooper();
        // The request is granted in the shadow application and reported back with three zeros,
        // PERMISSION_GRANTED for each of the three permissions asked, so the form goes on to its
        // photo sheet.
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0, 0});
        pickFromGallery(form, "front");
        // Once the front is sent the card moves from status "0" to "1" and the row offering the
        // back appears.
        Backend.waitFor("the front under review", () -> !"".equals(form.getMData().getCardProsImgUrl()));
        assertEquals("1", form.getMData().getStatus());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_big_idTop).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.llToSenBottom).getVisibility());
        // Back with the camera; the permissions are held now.
        form.findViewById(R.id.idCardBottom).performClick();
        // The grants are held now, so the photo sheet opens without the confirm dialog.
        takePhoto(form);
        Backend.waitFor("the back under review", () -> !"".equals(form.getMData().getCardConsImgUrl()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_big_id_bottom).getVisibility());
        // The server's own record must agree with the form: status "1" and the same back image URL
        // the form holds.
        JsonObject card = backend.call("/android/ws/cust/findShipperCardAuthOne", null).getAsJsonObject();
        assertEquals("1", card.get("status").getAsString());
        assertEquals(form.getMData().getCardConsImgUrl(), card.get("cardConsImgUrl").getAsString());
        // An uploaded side under review opens the viewer.
        form.findViewById(R.id.idCardTop).performClick();
        // A side that already has an image opens the viewer dialog instead of the sheet; its
        // large_image view identifies it.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.large_image));

        // The pass is set on the server and a new main screen is opened, which reads the ID flag
        // from the new login.
        backend.server.passIdCard(NEWCOMER, "赵丽", "110101199001011801");
        MainActivity main = main(NEWCOMER);
        Backend.waitFor("the ID flag", () -> "1".equals(RxSPTool.getString(main, AppConstant.IDCARDSTATUS)));
        // With IDCARDSTATUS "1" the always-used-route entry starts its screen; started only reads
        // the intent without building it.
        tab(main, 3).getView().findViewById(R.id.rlMyAlwaysWay).performClick();
        assertEquals(AlwaysUseWayActivity.class.getName(), started(main));
        // A form built after the pass reads status "2" and shows the ID number that passIdCard was
        // given.
        OwnerAttesActivity passed = Robolectric.buildActivity(OwnerAttesActivity.class).setup().get();
        Backend.waitFor("the passed card", () -> "2".equals(passed.getMData().getStatus()));
        assertEquals("110101199001011801", text(passed, R.id.tvIdNum));
    }

    @Test
    public void enterpriseNeedsTheLicenceFirstThenTheLegalPersonsIdAndOncePassedTheCompanyFlagFollows() throws Exception {
        ChooseAttesActivity chooser = chooser();
        // Granted up front, so every photo tap goes straight to the sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        chooser.findViewById(R.id.btnEnterPrise).performClick();
        EnterPriseAttesActivity form = open(chooser, EnterPriseAttesActivity.class);
        Backend.waitFor("the attestation", () -> "0".equals(form.getMData().getBusiness().getStatus()));
        // The ID sides are refused while no licence exists: a toast, and no screen started.
        form.findViewById(R.id.diverTop).performClick();
        assertEquals("请先上传营业执照", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(form));

        // The ID tap just above opened a guard window; pausing clears it so the licence tap is
        // taken.
        pause();
        form.findViewById(R.id.senioTop).performClick();
        pickFromGallery(form, "licence");
        Backend.waitFor("the licence under review", () -> "1".equals(form.getMData().getBusiness().getStatus()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_big_senioTop).getVisibility());
        // The reviewer refuses it; the page read again after the ID front offers the licence upload.
        backend.server.refuseLicence(NEWCOMER);
        // The licence is refused on the server only; the form learns of it when it reads the page
        // again after the next upload.
        pause();
        form.findViewById(R.id.diverTop).performClick();
        pickFromGallery(form, "legal-front");
        // After the ID front is sent the page is read again, now with business status "3" and the
        // licence send row shown again.
        Backend.waitFor("the ID front", () -> !"".equals(form.getMData().getCard().getCardProsImgUrl()));
        assertEquals("3", form.getMData().getBusiness().getStatus());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_senio_send).getVisibility());
        pause();
        form.findViewById(R.id.senioTop).performClick();
        pickFromGallery(form, "licence-again");
        // A licence sent again returns the business status to "1".
        Backend.waitFor("the licence under review again", () -> "1".equals(form.getMData().getBusiness().getStatus()));
        pause();
        form.findViewById(R.id.diverBottom).performClick();
        takePhoto(form);
        Backend.waitFor("the ID back", () -> !"".equals(form.getMData().getCard().getCardConsImgUrl()));
        // Both ID sides uploaded give card status "1", yet the profile's companyStatus stays "0"
        // until the company itself is passed.
        assertEquals("1", form.getMData().getCard().getCardStatus());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_big_diver_bottom).getVisibility());
        assertEquals("0", backend.call("/android/system/user/profile", null).getAsJsonObject().get("companyStatus").getAsString());

        // After passCompany both profile flags read "1"; the ID flag follows because the legal
        // person's ID is passed with the company.
        backend.server.passCompany(NEWCOMER, "唐山示例物流有限公司", "91130200MA0E1899XX", "赵丽", "110101199001011801");
        JsonObject profile = backend.call("/android/system/user/profile", null).getAsJsonObject();
        assertEquals("1", profile.get("companyStatus").getAsString());
        assertEquals("1", profile.get("idCardStatus").getAsString());
        // A form built after the pass reads business status "2" and shows the name and code
        // passCompany was given.
        EnterPriseAttesActivity passed = Robolectric.buildActivity(EnterPriseAttesActivity.class).setup().get();
        Backend.waitFor("the passed company", () -> "2".equals(passed.getMData().getBusiness().getStatus()));
        assertEquals("唐山示例物流有限公司", text(passed, R.id.tvBusinessName));
        assertEquals("91130200MA0E1899XX", text(passed, R.id.tvCarWay));
    }

    @Test
    public void theOrganisationShowsTheCompanyAndItsStrategiesAndAStrategyOpensStrategyDelivery() throws Exception {
        MainActivity main = main(OWNER);
        // Waits for the stored company flag "1" before tapping the organisation entry, since the
        // seed's owner has a passed company.
        Backend.waitFor("the company flag", () -> "1".equals(RxSPTool.getString(main, AppConstant.COMPANYSTATUS)));
        tab(main, 3).getView().findViewById(R.id.rlMyOwnerOrgan).performClick();
        OwnerOrganActivity organ = open(main, OwnerOrganActivity.class);
        // The wait needs both the header text and two strategy rows, which need not fill at the
        // same moment.
        Backend.waitFor("the organisation and its strategies",
                () -> "唐山建国煤炭贸易有限公司".equals(text(organ, R.id.tvTesName)) && rows(organ) == 2);
        assertEquals("91130200MA0E1801XK", text(organ, R.id.tvTesNum));
        assertEquals("法人身份证：王建国/130203198005151801", text(organ, R.id.tvUserName));
        assertEquals(View.VISIBLE, organ.findViewById(R.id.ivFhuo).getVisibility());
        assertEquals(View.VISIBLE, organ.findViewById(R.id.ivShuo).getVisibility());

        // Row 1 is the second strategy; the delivery form's quantity label names that strategy's
        // goods.
        tapStrategy(organ, 1);
        NewTacticsActivity delivery = open(organ, NewTacticsActivity.class);
        assertEquals("计划量（焦炭/吨）", text(delivery, R.id.tvPlanNum));
    }

    @Test
    public void strategyDeliveryShowsTheTermsAndPublishesAPlanThatWaitsForDispatch() throws Exception {
        MainActivity main = main(OWNER);
        // The home page's strategic delivery entry opens the strategy list.
        tab(main, 0).getView().findViewById(R.id.llStrategicDel).performClick();
        TacticsActivity tactics = open(main, TacticsActivity.class);
        Backend.waitFor("the strategies", () -> rows(tactics) == 2);
        tapStrategy(tactics, 0);
        NewTacticsActivity form = open(tactics, NewTacticsActivity.class);
        // Clears the guard window left by the row tap, so the details button takes its tap.
        pause();
        form.findViewById(R.id.btnCheckDetails).performClick();
        TacTicsDetailsActivity details = open(form, TacTicsDetailsActivity.class);
        Backend.waitFor("the terms", () -> "唐山—天津港 动力煤年度价".equals(text(details, R.id.tvManText)));
        // The prices arrive as numbers and are shown with one decimal, hence "650.0" and "85.0".
        assertEquals("650.0元/吨", text(details, R.id.etHuoWuPrice));
        assertEquals("85.0", text(details, R.id.tvYunNum));
        assertEquals("168公里高速", text(details, R.id.tvKillMllion));

        ((EditText) form.findViewById(R.id.etPlanNum)).setText("300");
        // Confirming the date dialog at its default also fills the end date, so the test only
        // checks that the end date is not empty.
        pause();
        form.findViewById(R.id.rlTimeClickStart).performClick();
        tapInLatestDialog("确定");
        assertTrue(text(form, R.id.tvTimeEnd).length() > 0);
        pause();
        form.findViewById(R.id.btnGoOn).performClick();
        // Publishing finishes the form, and the success toast is the latest one once it has.
        Backend.waitFor("the publication", form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject plan = null;
        // Scans every plan of type 2 for the one tied to strategy 1801; rows without a
        // priceStrategyId are skipped, and when several match the last one wins.
        for (JsonElement row : backend.call("/android/ws/plan/findPlanByType?type=2&page=1&size=100", null).getAsJsonObject().getAsJsonArray("records")) {
            if ("1801".equals(row.getAsJsonObject().get("priceStrategyId") == null ? null : row.getAsJsonObject().get("priceStrategyId").getAsString())) {
                plan = row.getAsJsonObject();
            }
        }
        assertNotNull("the plan on the 待派单 tab", plan);
        assertEquals(300, plan.get("planNum").getAsInt());
        assertEquals("动力煤", plan.get("goodsName").getAsString());
        // Three days in milliseconds: 3 × 24 × 3,600,000 = 259,200,000 between deliveryTime and
        // asofTime.
        assertEquals(3 * 24 * 3600_000L, plan.get("asofTime").getAsLong() - plan.get("deliveryTime").getAsLong());
    }

    @Test
    public void strategyDeliveryRefusesAnEmptyOrZeroQuantity() throws Exception {
        // The owner is logged in and the strategy list is built directly, without the main screen.
        backend.logInApp(OWNER);
        TacticsActivity tactics = Robolectric.buildActivity(TacticsActivity.class).setup().get();
        Backend.waitFor("the strategies", () -> rows(tactics) == 2);
        tapStrategy(tactics, 0);
        NewTacticsActivity form = open(tactics, NewTacticsActivity.class);
        pause();
        // With the quantity empty, publishing is refused at once with a toast, before a date is
        // picked.
        form.findViewById(R.id.btnGoOn).performClick();
        assertEquals("请输入计划量", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.etPlanNum)).setText("0");
        // "0" passes the empty check, so a date is picked to reach the later check.
        pause();
        form.findViewById(R.id.rlTimeClickStart).performClick();
        tapInLatestDialog("确定");
        pause();
        form.findViewById(R.id.btnGoOn).performClick();
        // The refusal of zero comes later than the empty check's toast, so it is waited for rather
        // than read at once.
        Backend.waitFor("the refusal", () -> "计划量必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
    }
}
