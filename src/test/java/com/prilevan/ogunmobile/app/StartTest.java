/*
 * Tests the real activities through Robolectric: the launcher run from the splash screen to the
 * dashboard, navigation from the home list and the drawer into the content container, and back
 * presses around a configuration change. StartApp and TccReceiptTest also use the static helpers
 * here, so changing how they behave changes those tests as well.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import android.support.design.widget.NavigationView;

import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;
import com.prilevan.ogunmobile.app.activity_bona.SplashScreenActivity;
import com.prilevan.ogunmobile.app.fragments.AboutUsFragment;
import com.prilevan.ogunmobile.app.fragments.AgencyFragment;
import com.prilevan.ogunmobile.app.fragments.FragmentSettings;
import com.prilevan.ogunmobile.app.fragments.HowToObtainTccFragment;
import com.prilevan.ogunmobile.app.fragments.HowToPayTaxFragment;
import com.prilevan.ogunmobile.app.fragments.MainFragment;
import com.prilevan.ogunmobile.app.fragments.OrganisationTinFragment;
import com.prilevan.ogunmobile.app.fragments.ReceiptFragment;
import com.prilevan.ogunmobile.app.fragments.RevenueBankFragment;
import com.prilevan.ogunmobile.app.fragments.SelfAssessmentFragment;
import com.prilevan.ogunmobile.app.fragments.TaxPayerConfirmationOption;
import com.prilevan.ogunmobile.app.fragments.TaxPayerRegistration;
import com.prilevan.ogunmobile.app.fragments.TccFragment;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * Builds the splash screen through setup, which runs create, start, resume and visible. It
     * asserts that the splash is finishing after the wait, then returns the dashboard that
     * started() gives for it. A splash that never hands over fails the caller at the assertion.
     */
    static DashboardActivity startFromLauncher() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        pass(2000);
        assertTrue(splash.isFinishing());
        DashboardActivity dashboard = started(splash, DashboardActivity.class);
        pass(1000);
        return dashboard;
    }

    @Test
    public void launcherOpensTheDashboardWithTheDefaultStateOnAFreshInstall() {
        DashboardActivity dashboard = startFromLauncher();

        assertEquals("Ogun State Revenue Mobile", dashboard.getSupportActionBar().getTitle());
        // Ten home rows are expected, the same ten screens the row loop in the next test opens in
        // order.
        assertEquals(10, ((ListView) dashboard.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals("https://staging.taxservice.example/mobileservice/tran/agency", stateURLs.GET_ALL_Agencies);
        DrawerLayout drawer = (DrawerLayout) dashboard.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        // the drawer opens by itself on the first run only
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // This dashboard is built after the first one in the same test, so its drawer must stay
        // closed. Swapping the order of the two builds would break the check.
        pass(1000);
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
    }

    /** Picks a drawer item as a tap does, and lets the drawer's closing delay pass. */
    static void pickDrawerItem(DashboardActivity dashboard, int itemId) {
        ((NavigationView) dashboard.findViewById(R.id.navigation)).getMenu().performIdentifierAction(itemId, 0);
        pass(500);
    }

    /**
     * Returns whatever fragment currently sits in the R.id.content container, or null when none
     * does. The navigation checks compare its exact class.
     */
    static Fragment shown(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void homeRowsAndDrawerItemsPutTheirScreensIntoTheContent() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        pass(1000);
        Class<?>[] rows = {TaxPayerRegistration.class, TaxPayerConfirmationOption.class, ReceiptFragment.class,
                TccFragment.class, OrganisationTinFragment.class, SelfAssessmentFragment.class, AgencyFragment.class,
                RevenueBankFragment.class, HowToPayTaxFragment.class, HowToObtainTccFragment.class};
        // Each pass first picks the drawer's home item to put MainFragment back, because the
        // previous pass left another screen in the content. Only then is the row clicked.
        for (int row = 0; row < rows.length; row++) {
            pickDrawerItem(dashboard, R.id.drawer_main);
            assertTrue(shown(dashboard) instanceof MainFragment);
            ListView home = (ListView) dashboard.findViewById(R.id.listView1);
            // getView builds the row for position row. performItemClick then calls the list's item
            // click listener with that view, position and id, as a tap would.
            home.performItemClick(home.getAdapter().getView(row, null, home), row, row);
            pass(500);
            assertEquals(rows[row], shown(dashboard).getClass());
        }

        // items and screens are parallel arrays: index i of screens is the fragment class expected
        // after picking drawer item i. Keep both in the same order and length.
        int[] items = {R.id.drawer_tcc, R.id.drawer_receipt, R.id.drawer_OrgTin, R.id.drawer_self_assess,
                R.id.drawer_list_agencies, R.id.drawer_list_revenue_banks, R.id.drawer_pay_tax, R.id.drawer_obtain_tcc,
                R.id.drawer_about_us, R.id.drawer_taxPayer_Registration, R.id.drawer_taxpayer_Confirmation,
                R.id.drawer_settings, R.id.drawer_main};
        Class<?>[] screens = {TccFragment.class, ReceiptFragment.class, OrganisationTinFragment.class,
                SelfAssessmentFragment.class, AgencyFragment.class, RevenueBankFragment.class, HowToPayTaxFragment.class,
                HowToObtainTccFragment.class, AboutUsFragment.class, TaxPayerRegistration.class,
                TaxPayerConfirmationOption.class, FragmentSettings.class, MainFragment.class};
        for (int i = 0; i < items.length; i++) {
            pickDrawerItem(dashboard, items[i]);
            assertEquals(screens[i], shown(dashboard).getClass());
        }
        assertCrashesAreHandedOn();
    }

    /** The screen built again from its saved state, as a turn of the device does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T turned(ActivityController<T> shown) {
        Bundle state = new Bundle();
        // The old activity goes through pause, stop, save and destroy before the new one exists,
        // as on a rotation. The same bundle is then handed to create, restore and postCreate.
        shown.pause().stop().saveInstanceState(state).destroy();
        // getClass() is typed by the erasure of T, which is Activity, hence the unchecked cast
        // back to Class<T>.
        return Robolectric.buildActivity((Class<T>) shown.get().getClass(), shown.get().getIntent())
                .create(state).start().restoreInstanceState(state).postCreate(state).resume().visible().get();
    }

    @Test
    public void backOnATurnedDashboardAsksForASecondPress() {
        ActivityController<DashboardActivity> shown = Robolectric.buildActivity(DashboardActivity.class).setup();
        // The first press goes to the original activity and the second to the rebuilt one. Two
        // toasts and no finish mean the press before the turn did not count toward leaving.
        shown.get().onBackPressed();
        DashboardActivity dashboard = turned(shown);
        dashboard.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(dashboard.isFinishing());
    }
}
