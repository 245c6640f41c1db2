/*
 * Robolectric tests for the address book and the common routes, all reached from the My tab
 * through fromMyTab. Addresses of type 1 are ship addresses, type 2 receive addresses, and routes
 * are listed with type 0. Each test waits with Backend.waitFor until the asynchronously loaded
 * list reaches the count the seed records give. It then checks both the rows on screen and the
 * server's records, fetched through backend.call on the fileAddr and fileWay paths. addAddresses
 * creates extra records to push the lists past a page, and address, route and named find one
 * server record by its name fields.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.bean.FindWayBean;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.AlwaysUseWayActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.ChooseWayActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.FaHuoActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.NewChooseWayActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.ShouHuoActivity;
import com.pelterio.cfts.ui.activity.oneclickdelivery.UpdateAlwaysActivity;
import com.vondear.rxtool.RxSPTool;
import com.zym.map.main.ActivityMapMainIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The address book and the common routes, from the My tab. Seeded records: seed.json 2001..2099. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AppTest {
    @Test
    public void addressListSwitchesDeletesAndRefusesToDeleteAnAddressOfARoute() throws Exception {
        NewChooseWayActivity list = fromMyTab(R.id.rlShouHuoDiManage, NewChooseWayActivity.class);
        RecyclerView rows = list.findViewById(R.id.rclView);
        // The seed holds three receive addresses for the owner.
        Backend.waitFor("the receive addresses", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("石家庄仓库", text(row(rows, 0), R.id.tvWayName));
        assertEquals("天津电厂", text(row(rows, 2), R.id.tvWayName));

        row(rows, 2).findViewById(R.id.llChooseClose).performClick();
        // Once switched off, the row offers the switch-on control, and the server records the
        // state as addrStatus 1.
        Backend.waitFor("天津电厂 off", () -> row(rows, 2).findViewById(R.id.llChooseOpen).getVisibility() == View.VISIBLE);
        assertEquals(1, address(2, "天津电厂").get("addrStatus").getAsInt());

        row(rows, 0).findViewById(R.id.tvClean).performClick();
        Backend.waitFor("the delete", () -> rows.getAdapter().getItemCount() == 2);
        // The server's list shrinking to two shows the delete reached the server and not only the
        // adapter.
        assertEquals(2, backend.call("fileAddr/findAddr?type=2", null).getAsJsonArray().size());

        row(rows, 1).findViewById(R.id.tvClean).performClick();
        // The address now in row 1 belongs to a common route, so the server refuses and the count
        // stays at two.
        Backend.waitFor("the refusal", () -> ShadowToast.showedToast("该地址已用于常用路线，请先删除路线"));
        assertEquals(2, backend.call("fileAddr/findAddr?type=2", null).getAsJsonArray().size());

        // Tapping a row hands it on and closes the list.
        row(rows, 0).performClick();
        // Picking a row returns it to the caller and finishes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void addressListAndPickerLoadTheNextPageAfterTheFirst() throws Exception {
        // The seed's 3 receive addresses plus 98 make 101, so the first page shows 100 and the
        // second page adds 1.
        addAddresses(2, 98); // 101 receive addresses: the list shows 100 a page
        NewChooseWayActivity list = fromMyTab(R.id.rlShouHuoDiManage, NewChooseWayActivity.class);
        RecyclerView rows = list.findViewById(R.id.rclView);
        Backend.waitFor("the first page", () -> rows.getAdapter().getItemCount() == 100);
        // Calling loadMore directly stands in for the pull-up gesture, which Robolectric does not
        // perform.
        list.loadMore(); // what the list's pull-up footer calls
        Backend.waitFor("the second page after it", () -> rows.getAdapter().getItemCount() == 101);
    }

    @Test
    public void addressPickerPagesOnAndReloadsFromTheFirstPage() throws Exception {
        // The seed's 2 ship addresses in use plus 10 make 12, so the picker shows 10 and then 2
        // more.
        addAddresses(1, 10); // 12 ship addresses in use: the picker shows 10 a page
        AlwaysUseWayActivity routes = fromMyTab(R.id.rlMyAlwaysWay, AlwaysUseWayActivity.class);
        routes.findViewById(R.id.btnNewAddress).performClick();
        UpdateAlwaysActivity form = open(routes, UpdateAlwaysActivity.class);
        form.findViewById(R.id.rlFaHuoDi).performClick();
        ChooseWayActivity picker = open(form, ChooseWayActivity.class);
        RecyclerView rows = picker.findViewById(R.id.rclView);
        Backend.waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);
        picker.loadMore();
        Backend.waitFor("the second page after it", () -> rows.getAdapter().getItemCount() == 12);
        // The added 货场 records come first, so the seeded 唐山港煤场 ends up last at index 11.
        assertEquals("唐山港煤场", text(row(rows, 11), R.id.tvWayName));

        // Switching one off reloads the first page, and the next page is the second again.
        row(rows, 0).findViewById(R.id.llChooseClose).performClick();
        // With one switched off, 11 remain in use; the reload shows 10, and the following loadMore
        // must fetch page two, not page three, to reach 11.
        Backend.waitFor("the first page again", () -> rows.getAdapter().getItemCount() == 10);
        picker.loadMore();
        Backend.waitFor("the rest", () -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void addressFormAddsWithTheMapPickerAndEdits() throws Exception {
        NewChooseWayActivity list = fromMyTab(R.id.rlMyFaHuoManage, NewChooseWayActivity.class);
        RecyclerView rows = list.findViewById(R.id.rclView);
        // The seed holds two ship addresses.
        Backend.waitFor("the ship addresses", () -> rows.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.btnNewAddress).performClick();
        ShouHuoActivity add = open(list, ShouHuoActivity.class);
        type(add, R.id.etName, "冯志远");
        type(add, R.id.etUserPhone, "13800002010");
        type(add, R.id.etAddressName, "邯郸钢厂");
        add.findViewById(R.id.llAddress).performClick();
        // The address form starts the map picker for a result; the test builds the picker from
        // that same intent and later hands its result back with receiveResult, since the started
        // activity is not run by itself.
        Intent pick = shadowOf(add).getNextStartedActivity();
        ActivityMapMainIndex map = Robolectric.buildActivity(ActivityMapMainIndex.class, pick).setup().get();
        String[] picked = {"河北省", "邯郸市", "复兴区", "钢城路3号", "114.48", "36.61"};
        // The picker's text fields have ids 1 to 6 and take, in order, province, city, district,
        // street, longitude and latitude.
        for (int i = 0; i < picked.length; i++) {
            ((EditText) map.findViewById(i + 1)).setText(picked[i]);
        }
        DeliveryTest.find(map.getWindow().getDecorView(), Button.class, "确定").performClick();
        shadowOf(add).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The form's address label joins province, city and district with no separator.
        assertEquals("河北省邯郸市复兴区", text(add, R.id.tvAddressText));
        add.findViewById(R.id.btnSaveAddress).performClick();
        Backend.waitFor("the save", add::isFinishing);
        Backend.waitFor("the reload", () -> rows.getAdapter().getItemCount() == 3);
        // The newly saved address is listed first.
        assertEquals("邯郸钢厂", text(row(rows, 0), R.id.tvWayName));
        JsonObject saved = address(1, "邯郸钢厂");
        assertEquals("钢城路3号", saved.get("detailedAddr").getAsString());
        assertEquals("114.48", saved.get("longitude").getAsString());

        row(rows, 0).findViewById(R.id.tvWrite).performClick();
        ShouHuoActivity edit = open(list, ShouHuoActivity.class);
        assertEquals("冯志远", text(edit, R.id.etName));
        type(edit, R.id.etName, "冯志强");
        edit.findViewById(R.id.btnSaveAddress).performClick();
        // The contact line shows the name, two spaces, then the phone, so this waits for the
        // reloaded row after the edit.
        Backend.waitFor("the list after the edit", () -> "冯志强  13800002010".equals(text(row(rows, 0), R.id.tvWayUser)));
        assertEquals("冯志强", address(1, "邯郸钢厂").get("name").getAsString());
    }

    @Test
    public void addressFormRefusesAnEmptyContactAndAMalformedPhone() throws Exception {
        NewChooseWayActivity list = fromMyTab(R.id.rlShouHuoDiManage, NewChooseWayActivity.class);
        RecyclerView rows = list.findViewById(R.id.rclView);
        Backend.waitFor("the receive addresses", () -> rows.getAdapter().getItemCount() == 3);
        row(rows, 2).findViewById(R.id.tvWrite).performClick();
        // Editing a receive address opens FaHuoActivity, filled in with the seeded contact.
        FaHuoActivity edit = open(list, FaHuoActivity.class);
        assertEquals("孙立平", text(edit, R.id.etName));

        type(edit, R.id.etName, "");
        edit.findViewById(R.id.btnSaveAddress).performClick();
        // An empty name is refused before the phone is looked at.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etName, "孙立新");
        type(edit, R.id.etUserPhone, "1380000");
        edit.findViewById(R.id.btnSaveAddress).performClick();
        // A 7-digit phone is refused; the screen stays open and the server keeps the old contact.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        assertEquals("孙立平", address(2, "天津电厂").get("name").getAsString());
    }

    @Test
    public void commonRoutesSwitchSetTheDefaultDeleteAndOpenTheEdit() throws Exception {
        AlwaysUseWayActivity routes = fromMyTab(R.id.rlMyAlwaysWay, AlwaysUseWayActivity.class);
        RecyclerView rows = routes.findViewById(R.id.rclView);
        Backend.waitFor("the routes", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("唐山港煤场", text(row(rows, 0), R.id.tvStartWay));
        // The distance is shown with three decimals and a unit, and the default route, in row 0,
        // hides its set-default control.
        assertEquals("68.701公里", text(row(rows, 0), R.id.tvMillion));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tvSetAlways).getVisibility());

        row(rows, 1).findViewById(R.id.llChooseOpen).performClick();
        Backend.waitFor("大同煤矿 route on", () -> row(rows, 1).findViewById(R.id.llChooseClose).getVisibility() == View.VISIBLE);
        // Switching on is stored as status 1 on the route.
        assertEquals(1, route("大同煤矿").get("status").getAsInt());

        row(rows, 1).findViewById(R.id.tvSetAlways).performClick();
        Backend.waitFor("the new default first", () -> "大同煤矿".equals(text(row(rows, 0), R.id.tvStartWay)));
        // Setting a new default moves it to the top and clears the old one, so only one route has
        // commonRouteStatus 1.
        assertEquals(1, route("大同煤矿").get("commonRouteStatus").getAsInt());
        assertEquals(0, route("唐山港煤场").get("commonRouteStatus").getAsInt());

        row(rows, 1).findViewById(R.id.tvClean).performClick();
        Backend.waitFor("the delete", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, backend.call("fileWay/findWay?type=0", null).getAsJsonArray().size());

        row(rows, 0).findViewById(R.id.tvWrite).performClick();
        UpdateAlwaysActivity edit = open(routes, UpdateAlwaysActivity.class);
        assertEquals("秦皇岛码头", text(edit, R.id.tvShouHuoDi));
        // The edit form receives the route as a serializable extra named "value".
        assertEquals("大同煤矿", ((FindWayBean.RecordsBean) edit.getIntent().getSerializableExtra("value")).getDeliveryAddrName());

        // Without a network a new end gets no distance, and the route waits for one.
        Backend.waitFor("the distance", () -> text(edit, R.id.tvKillMllion).endsWith("公里 高速优先"));
        edit.findViewById(R.id.rlShouHuoDi).performClick();
        ChooseWayActivity picker = open(edit, ChooseWayActivity.class);
        RecyclerView pickerRows = picker.findViewById(R.id.rclView);
        Backend.waitFor("the receive addresses in use", () -> pickerRows.getAdapter().getItemCount() == 2);
        ConnectivityManager network = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, picking a new end cannot be measured, the save is refused,
        // and the server keeps the old distance.
        shadowOf(network).setActiveNetworkInfo(null);
        row(pickerRows, 0).performClick();
        Backend.waitFor("the failed distance", () -> "无法计算距离".equals(text(edit, R.id.tvKillMllion)));
        edit.findViewById(R.id.btnNewAddress).performClick();
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        assertEquals("538.944", route("大同煤矿").get("deliveryReceiptDistance").getAsString());
    }

    @Test
    public void routeFormPicksBothAddressesMeasuresAndSaves() throws Exception {
        AlwaysUseWayActivity routes = fromMyTab(R.id.rlMyAlwaysWay, AlwaysUseWayActivity.class);
        RecyclerView rows = routes.findViewById(R.id.rclView);
        Backend.waitFor("the routes", () -> rows.getAdapter().getItemCount() == 2);
        routes.findViewById(R.id.btnNewAddress).performClick();
        UpdateAlwaysActivity form = open(routes, UpdateAlwaysActivity.class);

        form.findViewById(R.id.rlFaHuoDi).performClick();
        ChooseWayActivity ship = open(form, ChooseWayActivity.class);
        RecyclerView shipRows = ship.findViewById(R.id.rclView);
        Backend.waitFor("the ship addresses in use", () -> shipRows.getAdapter().getItemCount() == 2);
        assertEquals("大同煤矿", text(row(shipRows, 0), R.id.tvWayName));
        row(shipRows, 0).performClick();
        assertTrue(ship.isFinishing());
        Backend.waitFor("the ship address", () -> "大同煤矿".equals(text(form, R.id.tvFaHuoDi)));

        form.findViewById(R.id.rlShouHuoDi).performClick();
        ChooseWayActivity receive = open(form, ChooseWayActivity.class);
        RecyclerView receiveRows = receive.findViewById(R.id.rclView);
        // 秦皇岛码头 is switched off, so the picker leaves it out.
        Backend.waitFor("the receive addresses in use", () -> receiveRows.getAdapter().getItemCount() == 2);
        assertEquals("天津电厂", text(row(receiveRows, 1), R.id.tvWayName));
        row(receiveRows, 1).performClick();
        // The distance is measured once both ends are chosen.
        Backend.waitFor("the distance", () -> "395.914公里 高速优先".equals(text(form, R.id.tvKillMllion)));

        form.findViewById(R.id.btnNewAddress).performClick();
        Backend.waitFor("the save", form::isFinishing);
        Backend.waitFor("the reload", () -> rows.getAdapter().getItemCount() == 3);
        JsonObject saved = route("大同煤矿", "天津电厂");
        assertEquals("395.914", saved.get("deliveryReceiptDistance").getAsString());
        // A newly saved route is switched on.
        assertEquals(1, saved.get("status").getAsInt());
    }

    // ----- helpers -----

    /** Opens the main screen, waits for the real-name status, taps the My tab's entry, opens what it starts. */
    private <T extends Activity> T fromMyTab(int entry, Class<T> screen) {
        MainActivity main = openMain();
        // The real-name status is stored once the profile has loaded, so the My tab is ready after
        // this.
        Backend.waitFor("the profile", () -> "1".equals(RxSPTool.getString(main, AppConstant.IDCARDSTATUS)));
        ViewPager pager = main.findViewById(R.id.viewpager);
        Fragment my = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        // Drains every activity the main screen started by itself, so the next started activity is
        // the one the tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the main screen started on its own
        }
        my.getView().findViewById(entry).performClick();
        return open(main, screen);
    }

    /** Adds count addresses of that type for the owner, as the address form saves them. */
    private void addAddresses(int type, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            // The type goes in addrAttribution as a string, and names run from 货场0 up to 货场 plus
            // count minus 1, so each record stays distinct.
            backend.call("fileAddr/saveAddr", "{\"name\":\"冯志远\",\"nameMobile\":\"13800002010\",\"addrAttribution\":\"" + type
                    + "\",\"addrName\":\"货场" + i + "\",\"province\":\"河北省\",\"city\":\"邯郸市\",\"district\":\"复兴区\","
                    + "\"detailedAddr\":\"钢城路3号\",\"longitude\":\"114.48\",\"latitude\":\"36.61\"}");
        }
    }

    /** The owner's address of that type with that name, as the server lists it. */
    private JsonObject address(int type, String name) throws IOException {
        return named(backend.call("fileAddr/findAddr?type=" + type, null).getAsJsonArray(), "addrName", name, null, null);
    }

    private JsonObject route(String from) throws IOException {
        return route(from, null);
    }

    private JsonObject route(String from, String to) throws IOException {
        // A route is matched by its ship name and, only when to is given, also by its receive
        // name.
        return named(backend.call("fileWay/findWay?type=0", null).getAsJsonArray(), "deliveryAddrName", from,
                to == null ? null : "receiptAddrName", to);
    }

    private static JsonObject named(JsonArray rows, String field, String value, String field2, String value2) {
        for (JsonElement row : rows) {
            JsonObject record = row.getAsJsonObject();
            // Returns the first record whose fields match; with field2 null only the first field
            // is compared.
            if (value.equals(record.get(field).getAsString())
                    && (field2 == null || value2.equals(record.get(field2).getAsString()))) {
                return record;
            }
        }
        // Failing here with the missing name points straight to the record the test expected the
        // server to have.
        throw new AssertionError("no " + value + " on the server");
    }
}
