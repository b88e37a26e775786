/*
 * Robolectric tests that open dashboard screens from the drawer and check what their lists show.
 * They cover the agencies with their codes and the revenues of one agency, the revenue bank
 * accounts with a reload after a failed download, and organisation search. The static helpers rows
 * and tap work through a ListView's adapter, so a test can read or click any position, whether or
 * not its row is on screen. Each test waits for the asynchronous load to finish before it asserts.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;
import com.prilevan.ogunmobile.app.activity_bona.Globals;
import com.prilevan.ogunmobile.app.fragments.RevenueBankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTest {

    /** Each row of a list as the texts of the given views, joined with "|". */
    static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a new row rather than a reused one,
            // so every position can be read, including rows scrolled out of view.
            View row = adapter.getView(i, null, list);
            StringBuilder cells = new StringBuilder();
            for (int id : ids) {
                // The separator is added only from the second cell on. Every id must name a
                // TextView inside the row, or the cast fails. For example, ids AgencyName,
                // AgencyCode and AgencyID give "Ministry of Health|MOH|4".
                cells.append(cells.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(cells.toString());
        }
        return rows;
    }

    static void tap(ListView list, int position) {
        // The row view is built fresh for the click, and the position doubles as the item id
        // passed to the list's click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void agenciesWithTheirCodesAndTheRevenuesOfOne() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_list_agencies);
        ListView agencies = (ListView) dashboard.findViewById(R.id.listview);
        // The agencies arrive asynchronously, so a count of four marks the load as done.
        waitFor(() -> agencies.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("Ogun State Internal Revenue Service|OGIRS|1", "Ministry of Works and Infrastructure|MWI|2",
                "Bureau of Lands and Survey|BLS|3", "Ministry of Health|MOH|4"),
                rows(agencies, R.id.AgencyName, R.id.AgencyCode, R.id.AgencyID));

        // Position 1 is the second agency. Its dialog is titled with that agency's name and lists
        // only its revenues.
        tap(agencies, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // This dialog is the support-library AlertDialog, so its title is found through the
        // appcompat alertTitle id and not the framework one.
        android.support.v7.app.AlertDialog revenues = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ministry of Works and Infrastructure",
                ((TextView) revenues.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(Arrays.asList("  1.|Building Plan Approval Fee|Rev Code :: MWI-01", "  2.|Right of Way Charge|Rev Code :: MWI-02"),
                rows(revenues.getListView(), R.id.txtID, R.id.txtName, R.id.txtUtin));
    }

    @Test
    public void bankAccountsLoadUnderTheProgressAndAFailedLoadOffersAReloadWithoutRepeats() {
        // Globals.flag is static and outlives earlier tests, so it is set explicitly before the
        // bank screen opens.
        Globals.flag = false;
        DashboardActivity dashboard = dashboardAt(R.id.drawer_list_revenue_banks);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        ListView banks = (ListView) dashboard.findViewById(R.id.listview);
        waitFor(() -> !progress.isShowing());
        // The same dialog still being the latest once it has closed shows that the first load
        // raised no error prompt; that load brought seven accounts.
        assertTrue(ShadowDialog.getLatestDialog() == progress);
        assertEquals(7, banks.getAdapter().getCount());

        ((RevenueBankFragment) StartTest.shown(dashboard)).get_data(null);
        // Calling get_data by hand makes the download fail, which shows a dialog titled "Download
        // Delayed.."; accepting it starts a reload.
        assertEquals("Download Delayed..", dialogTitle());
        positive();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        // After the reload the list still holds exactly the seven accounts in order, so the reload
        // replaced the rows instead of adding to them. The DOMICILIARY ACCOUNTS row is a header
        // with a dashed line in place of a number.
        assertEquals(Arrays.asList("Guaranty Trust Bank|0123456789", "First Bank of Nigeria|2012345678", "Zenith Bank|1013579246",
                "Access Bank|0691234567", "DOMICILIARY ACCOUNTS|- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -",
                "First Bank of Nigeria|2098765432", "Zenith Bank|5070123456"), rows(banks, R.id.name, R.id.code));

        // Position 5 is the first account after the header. Tapping it shows a framework
        // AlertDialog whose message puts the bank name and account number on two lines.
        tap(banks, 5);
        assertEquals("Bank Name: First Bank of Nigeria\nAccount No: 2098765432",
                org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void organisationsWhoseNameHoldsTheSearchText() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_OrgTin);
        EditText search = (EditText) dashboard.findViewById(R.id.txtOrganisation);
        ListView organisations = (ListView) dashboard.findViewById(R.id.listview);
        // The search text is upper case while the expected names are mixed case, so the match
        // ignores case and also finds the text in the middle of a name.
        search.setText("BOTTLING");
        dashboard.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> organisations.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Lisabi Bottling Works Ltd|2000000003", "Ogun Bottling Company Ltd|2000000104"),
                rows(organisations, R.id.OrganisationName, R.id.Utin));

        // A search with no match empties the list and shows a toast, rather than keeping the
        // earlier results.
        search.setText("no such organisation");
        dashboard.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> organisations.getAdapter().getCount() == 0);
        assertEquals("No Organisation Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrganisationSearchIsRequired() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_OrgTin);
        dashboard.findViewById(R.id.btnSearch).performClick();
        pass(200);
        // With an empty field, the button only sets an error on the field; no toast follows, so no
        // search result came back.
        assertEquals("Organisation Name is required", ((EditText) dashboard.findViewById(R.id.txtOrganisation)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
