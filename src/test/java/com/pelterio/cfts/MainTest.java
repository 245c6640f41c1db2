/*
 * Checks the main screen of the seeded owner and the logout from settings. The first test opens
 * MainActivity through openMain and waits for several results: the profile in preferences, the
 * push device token on the server, the wallet on the home tab, the lists on the car and plan tabs,
 * and the phone on the last tab. It reaches each of the four tabs through the ViewPager's adapter.
 * The logout test builds SeetingActivity on its own and checks that the token is emptied,
 * LoginStartActivity is started and settings finishes.
 */
package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.ui.activity.LoginStartActivity;
import com.pelterio.cfts.ui.activity.MainActivity;
import com.pelterio.cfts.ui.activity.SeetingActivity;
import com.pelterio.cfts.widget.MyNavigation;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen of a logged-in owner, and logout. The owner 13900000001 is in the backend's seed. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {
    /**
     * Returns the adapter of the rclView list inside the tab's view. The tab's view must exist
     * already, or getView() returns null.
     */
    private static RecyclerView.Adapter<?> list(Fragment tab) {
        return ((RecyclerView) tab.getView().findViewById(R.id.rclView)).getAdapter();
    }

    @Test
    public void mainLoadsTheProfileUploadsThePushTokenAndFillsTheFourTabs() {
        // MyApp registers with push, which hands it a device token.
        startAfterConsent();
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Both the pager and the bottom navigation bar must have four entries, one per tab.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((MyNavigation) main.findViewById(R.id.myNavigation)).getChildCount());

        // The profile counts as loaded once the owner's phone has been written to preferences. The
        // name is checked only after that wait.
        Backend.waitFor("the profile", () -> OWNER.equals(RxSPTool.getString(main, AppConstant.USERPHONE)));
        assertEquals("王建国", RxSPTool.getString(main, AppConstant.USERNAME));
        Backend.waitFor("the push token", () -> backend.server.deviceToken(OWNER) != null);

        // The first fragment held by the fragment manager is taken to be the home tab, which shows
        // the wallet balance.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        Backend.waitFor("the wallet", () ->
                "12500.0".equals(text(home.getView(), R.id.tvUserMoney)));
        // instantiateItem returns the fragment the pager adapter holds at that position: 1 is
        // familiar cars, 2 is plans, 3 is the owner's own tab.
        Fragment cars = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        Backend.waitFor("the familiar cars", () -> list(cars).getItemCount() == 2);
        // The 待审核 tab holds the seeded plan JH1101: one data row, not the empty view.
        Fragment plans = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        Backend.waitFor("the plans", () -> list(plans).getItemCount() == 1);
        // The plan row and a car row have the same item view type. This is how the test tells that
        // the plan tab shows a data row and not its empty view.
        assertEquals(list(cars).getItemViewType(0), list(plans).getItemViewType(0));
        Fragment my = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        assertEquals(OWNER, text(my.getView(), R.id.tvPhoneNum));
    }

    @Test
    public void logoutClearsTheTokenAndReturnsToLoginStart() {
        SeetingActivity settings = Robolectric.buildActivity(SeetingActivity.class).setup().get();
        settings.findViewById(R.id.btnOutLogin).performClick();
        // After logout the stored token reads as the empty string.
        assertEquals("", RxSPTool.getString(settings, AppConstant.SP_TOKEN));
        assertEquals(LoginStartActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
