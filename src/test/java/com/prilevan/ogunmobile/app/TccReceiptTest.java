/*
 * Covers the TCC and receipt checks end to end: a number typed into the dashboard's verify screen,
 * the confirmation dialog, then the display activity that starts and the fields and table it fills
 * from the service's answer. Further cases cover unknown numbers, an unreachable service, a
 * configuration change while the request is pending, an empty field and a missing network. The
 * expected strings must match what the service answers for these numbers.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.activity.ReceiptDisplayActivity;
import com.prilevan.ogunmobile.app.activity.TccDisplayActivity;
import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;
import com.prilevan.ogunmobile.app.remote.model.ReceiptRequest;
import com.prilevan.ogunmobile.app.remote.model.TccRequest;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TccReceiptTest extends AppTest {

    /** Enters the number on the verify screen, taps its button and confirms the entry. */
    static DashboardActivity verify(int drawerItem, int field, String number) {
        // Returns the dashboard, not the screen it opens. Callers get that screen through
        // started() or from the dashboard's next started activity.
        DashboardActivity dashboard = dashboardAt(drawerItem);
        ((EditText) dashboard.findViewById(field)).setText(number);
        dashboard.findViewById(R.id.btnSearch).performClick();
        confirmSweetDialog();
        pass(100);
        return dashboard;
    }

    /**
     * Joins the text of every cell in one row with "|", with no separator before the first cell.
     * For example, cells 2021, 2,750,000.00, 329,000.00 and N/A give
     * "2021|2,750,000.00|329,000.00|N/A". Every cell must be a TextView or the cast throws.
     */
    static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            cells.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
        }
        return cells.toString();
    }

    @Test
    public void aTccShowsItsHolderAndOneRowPerTaxYear() {
        DashboardActivity dashboard = verify(R.id.drawer_tcc, R.id.txtTccNumber, "TCC2023000101");
        TccDisplayActivity tcc = started(dashboard, TccDisplayActivity.class);
        // The field checks below run only after waitFor's condition, a non-empty payer name,
        // holds.
        waitFor(() -> !text(tcc, R.id.payer_name).isEmpty());

        assertEquals("Adebayo Oluwaseun Johnson", text(tcc, R.id.payer_name));
        assertEquals("12 Oke-Ilewo Road, Abeokuta", text(tcc, R.id.payer_address));
        assertEquals("TCC2023000101", text(tcc, R.id.tcc_no));
        assertEquals("1000000001", text(tcc, R.id.utin));
        assertEquals("Manufacturing", text(tcc, R.id.business_name));
        assertEquals("Salary", text(tcc, R.id.income_scource));
        assertEquals("Abeokuta Tax Office", text(tcc, R.id.tax_office));
        assertEquals("31-12-2023", text(tcc, R.id.expiry_date));
        // The photo must have become a BitmapDrawable with a bitmap. A drawable of another kind
        // fails the cast, and no drawable at all throws on getBitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) tcc.findViewById(R.id.payer_photo)).getDrawable()).getBitmap());
        TableLayout table = (TableLayout) tcc.findViewById(R.id.table_layout);
        // Four children: rows 1 to 3 are the three tax years checked below, and row 0 is left
        // unchecked.
        assertEquals(4, table.getChildCount());
        assertEquals("2020|2,500,000.00|287,000.00|R2021000311", row(table, 1));
        assertEquals("2021|2,750,000.00|329,000.00|N/A", row(table, 2));
        assertEquals("2022|3,000,000.00|371,000.00|R2023000501", row(table, 3));
        assertCrashesAreHandedOn();
    }

    @Test
    public void aReceiptShowsItsTenFields() {
        DashboardActivity dashboard = verify(R.id.drawer_receipt, R.id.txtReceiptNumber, "R2023000501");
        ReceiptDisplayActivity receipt = started(dashboard, ReceiptDisplayActivity.class);
        waitFor(() -> !text(receipt, R.id.payment_ref_number).isEmpty());

        assertEquals("FBN-230314-0001", text(receipt, R.id.payment_ref_number));
        assertEquals("14-03-2023", text(receipt, R.id.payment_date));
        assertEquals("₦371,000.00 <>", text(receipt, R.id.payment_amount));
        assertEquals("12 Oke-Ilewo Road, Abeokuta", text(receipt, R.id.payer_address));
        assertEquals("Pay As You Earn <>", text(receipt, R.id.payment_revenue));
        assertEquals("Ogun State Internal Revenue Service", text(receipt, R.id.payment_agency));
        assertEquals("First Bank of Nigeria, Abeokuta Branch", text(receipt, R.id.payment_bank_branch));
        assertEquals("Bank Deposit", text(receipt, R.id.payment_method));
        assertEquals("14-03-2023", text(receipt, R.id.date_created));
        assertEquals("Abeokuta Tax Office", text(receipt, R.id.tax_office));
        assertCrashesAreHandedOn();
    }

    @Test
    public void unknownNumbersFindNoInformation() {
        // The display screen still starts for an unknown number. The miss shows only in the dialog
        // title and the fields left empty.
        TccDisplayActivity tcc = started(verify(R.id.drawer_tcc, R.id.txtTccNumber, "TCC0000000000"), TccDisplayActivity.class);
        waitFor(() -> "Oops!,No Information Found".equals(dialogTitle()));
        assertEquals("", text(tcc, R.id.payer_name));

        ReceiptDisplayActivity receipt = started(verify(R.id.drawer_receipt, R.id.txtReceiptNumber, "R0000000000"), ReceiptDisplayActivity.class);
        waitFor(() -> "Oops!,No Information Found".equals(dialogTitle()));
        assertEquals("", text(receipt, R.id.payment_ref_number));
    }

    @Test
    public void aVerificationThatGetsNoAnswerFindsNoInformation() {
        // The URL fields are static and shared by every test in the JVM, so the old values are
        // kept here and restored in finally, even when an assertion fails.
        String tccs = stateURLs.TCC_Confirmation_URL, receipts = stateURLs.Receipt_Confirmation;
        stateURLs.TCC_Confirmation_URL = "http://127.0.0.1:9/Tcc/"; // nothing answers there
        stateURLs.Receipt_Confirmation = "http://127.0.0.1:9/Receipt/";
        // The display screens are built directly here with no verify step, so the numbers are put
        // straight into the static request fields.
        TccRequest.TCCNo_static = "TCC2023000101";
        ReceiptRequest.ReceiptNo_Static = "R2023000501";
        try {
            for (Class<? extends android.app.Activity> screen : Arrays.asList(TccDisplayActivity.class, ReceiptDisplayActivity.class)) {
                Robolectric.buildActivity(screen).setup();
                waitFor(() -> !ConfirmationTest.loading());
                assertEquals("Oops!,No Information Found", dialogTitle());
            }
        } finally {
            stateURLs.TCC_Confirmation_URL = tccs;
            stateURLs.Receipt_Confirmation = receipts;
        }
    }

    @Test
    public void aReceiptTurnedWhileLoadingIsLoadedOnceOnTheTurnedScreen() {
        DashboardActivity dashboard = verify(R.id.drawer_receipt, R.id.txtReceiptNumber, "R2023000501");
        // AsyncTask work queued from here on waits in this paused executor until runAll. The turn
        // therefore happens while the receipt request is still pending.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<ReceiptDisplayActivity> shown =
                Robolectric.buildActivity(ReceiptDisplayActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        // Taken before the turn: the first instance's latest dialog, which must no longer be
        // showing once that instance is destroyed.
        Dialog progress = ShadowDialog.getLatestDialog();
        ReceiptDisplayActivity receipt = StartTest.turned(shown);
        assertFalse(progress.isShowing());
        // The queued work runs only after the turned screen exists. That screen must then fill its
        // fields, and nothing may be left loading.
        background.runAll();
        waitFor(() -> !text(receipt, R.id.payment_ref_number).isEmpty());
        assertFalse(ConfirmationTest.loading());
    }

    @Test
    public void anEmptyNumberIsRequiredAndOpensNothing() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_tcc);
        dashboard.findViewById(R.id.btnSearch).performClick();
        assertEquals("Tcc Number is required", ((EditText) dashboard.findViewById(R.id.txtTccNumber)).getError());

        StartTest.pickDrawerItem(dashboard, R.id.drawer_receipt);
        dashboard.findViewById(R.id.btnSearch).performClick();
        assertEquals("Receipt Number is required", ((EditText) dashboard.findViewById(R.id.txtReceiptNumber)).getError());
        // With both fields empty, each click only sets an error on its field: no dialog opens and
        // no activity starts.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void offlineTheLookUpsTellTheNetworkIsMissing() {
        // A null active network makes the ConnectivityManager report no connection for the rest of
        // this test.
        shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int[] screen : new int[][] {{R.id.drawer_tcc, R.id.txtTccNumber}, {R.id.drawer_receipt, R.id.txtReceiptNumber}}) {
            // The number 12345 is never looked up. Without a network no screen starts, a toast
            // names the missing network, and a dialog titled "Oops !!!" shows.
            DashboardActivity dashboard = verify(screen[0], screen[1], "12345");
            assertNull(shadowOf(dashboard).getNextStartedActivity());
            assertEquals("Network isn't available", ShadowToast.getTextOfLatestToast());
            // The title is read from the AppCompat alert title view, so this expects an AppCompat
            // alert dialog.
            assertEquals("Oops !!!", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        }
    }
}
