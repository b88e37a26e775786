/*
 * Covers the confirmation screens that look up a tax payer by phone number or a company by RCNO
 * through the service. lookUp walks the chain from the dashboard's confirmation item, through the
 * question screen and its answer, to the result screen, then waits until either a field is filled
 * or a SweetAlertDialog appears. The tests check a found payer and a found company, an unknown
 * phone number, a service that does not answer, a screen left while its lookup is pending, missing
 * or invalid input, and the user details read from saved preferences and from the TaxPayer table.
 * loading is shared with AgentRegistrationTest.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.support.v7.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prilevan.ogunmobile.app.SQLite_Database_Controller.DBHelper;
import com.prilevan.ogunmobile.app.activity.TaxAgentConfirmation;
import com.prilevan.ogunmobile.app.activity.TaxPayerConfirmation;
import com.prilevan.ogunmobile.app.activity.UserInfoActivity;
import com.prilevan.ogunmobile.app.activity_bona.ConfirmCompany;
import com.prilevan.ogunmobile.app.activity_bona.ConfirmPersonal;
import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;
import com.prilevan.ogunmobile.app.activity_bona.Globals;
import com.prilevan.ogunmobile.app.urls.stateURLs;
import com.prilevan.ogunmobile.app.utils.userDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationTest extends AppTest {

    /** Picks Personal or Company on the tax payer information screen and answers the question that follows. */
    static <T extends Activity> T lookUp(int radio, Class<? extends Activity> asker, String key, Class<T> screen, int filled) {
        // Opens the dashboard at the confirmation item and ticks the Personal or Company radio.
        // Submitting starts the asker screen, whose MaterialDialog takes the key.
        DashboardActivity dashboard = dashboardAt(R.id.drawer_taxpayer_Confirmation);
        ((android.widget.RadioButton) dashboard.findViewById(radio)).setChecked(true);
        dashboard.findViewById(R.id.submitBtn).performClick();
        Activity ask = started(dashboard, asker);
        answer(key);
        // The asker has to start the result screen before its lookup can be awaited.
        T shown = started(ask, screen);
        // One condition serves both outcomes: a found record fills the chosen field, while a miss
        // or failure shows a SweetAlertDialog.
        waitFor(() -> !text(shown, filled).isEmpty() || ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        return shown;
    }

    /** Whether a progress dialog is still up. */
    static boolean loading() {
        // getShownDialogs also returns dialogs that were dismissed, so only one that is still
        // showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both screens read their key from Globals.PHONEvalue and share the not-found and leaving
     * behaviour tested below.
     */
    static final List<Class<? extends Activity>> SCREENS = Arrays.asList(TaxPayerConfirmation.class, TaxAgentConfirmation.class);

    @Test
    public void aKnownPhoneShowsThePayer() {
        // The expected values are the service's record for this phone number.
        TaxPayerConfirmation payer = lookUp(R.id.radioFirst, ConfirmPersonal.class, "08031234567", TaxPayerConfirmation.class, R.id.myTIN);
        assertEquals("Mr", text(payer, R.id.myTitle));
        assertEquals("1000000001", text(payer, R.id.myTIN));
        assertEquals("Johnson", text(payer, R.id.mySurname));
        assertEquals("Adebayo", text(payer, R.id.myFirstname));
        assertEquals("Oluwaseun", text(payer, R.id.myOtherNames));
        assertEquals("08031234567", text(payer, R.id.myPhoneNo));
        assertEquals("adebayo.johnson@mail.example", text(payer, R.id.myEmail));
        assertEquals("12 Oke-Ilewo Road", text(payer, R.id.myAddress));
        assertEquals("Male", text(payer, R.id.myGender));
        assertEquals("Married", text(payer, R.id.myMaritalStatus));
        assertCrashesAreHandedOn();
    }

    @Test
    public void aKnownRcnoShowsTheCompany() {
        TaxAgentConfirmation agent = lookUp(R.id.radioSecond, ConfirmCompany.class, "123456", TaxAgentConfirmation.class, R.id.urAgentTin);
        assertEquals("Gateway Poultry Farms Ltd", text(agent, R.id.urAgentName));
        assertEquals("2000000001", text(agent, R.id.urAgentTin));
        assertEquals("123456", text(agent, R.id.urRCNO));
        assertEquals("15-03-2010", text(agent, R.id.urRegistrationDate));
        assertEquals("08031112222", text(agent, R.id.urPhoneNo));
        assertEquals("info@gatewaypoultry.example", text(agent, R.id.urEmail));
        assertEquals("Km 5 Abeokuta-Lagos Road", text(agent, R.id.urAddress));
        assertCrashesAreHandedOn();
    }

    @Test
    public void anUnknownPhoneFindsNoInformation() {
        TaxPayerConfirmation payer = lookUp(R.id.radioFirst, ConfirmPersonal.class, "09000000000", TaxPayerConfirmation.class, R.id.myTIN);
        // An unknown number shows the no-information title and leaves the TIN empty.
        assertEquals("Oops!,No Information Found", dialogTitle());
        assertEquals("", text(payer, R.id.myTIN));
    }

    @Test
    public void aLookUpThatGetsNoAnswerFindsNoInformation() {
        String root = stateURLs.TaxSmartURL;
        stateURLs.TaxSmartURL = "http://127.0.0.1:9/taxsmartservice/"; // nothing answers there
        try {
            for (Class<? extends Activity> screen : SCREENS) {
                // The key is set before each build because the screens read it while they are
                // being set up.
                Globals.PHONEvalue = "08031234567";
                Robolectric.buildActivity(screen).setup();
                // The result is checked only after the progress dialog has closed.
                waitFor(() -> !loading());
                assertEquals("Oops!,No Information Found", dialogTitle());
            }
        } finally {
            stateURLs.TaxSmartURL = root;
        }
    }

    @Test
    public void aScreenLeftWhileLookingUpShowsNothingMore() {
        // AsyncTasks queue on a paused executor, so no lookup can finish until runAll is called.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        for (Class<? extends Activity> screen : SCREENS) {
            Globals.PHONEvalue = "09000000000";
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            // Destroying the screen while its lookup is still pending must close the progress
            // dialog.
            shown.pause().stop().destroy();
            assertFalse(loading());
            // Only now does the lookup run, and its answer arrives at a screen that is already
            // destroyed.
            background.runAll();
            pass(100);
            // The progress dialog is still the latest dialog, so no result dialog appeared after
            // the screen was left.
            assertSame(progress, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void aChoiceAndAValidPhoneAreNeeded() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_taxpayer_Confirmation);
        // Submitting with neither radio ticked shows a toast and starts nothing.
        dashboard.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please Make Your Slection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        ConfirmPersonal ask = Robolectric.buildActivity(ConfirmPersonal.class).setup().get();
        // A phone number with a dash is rejected inside the dialog, whose content is replaced, and
        // no screen is opened.
        answer("0803-1234");
        assertEquals("Phone Number Entered is not Valid",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNull(shadowOf(ask).getNextStartedActivity());
    }

    @Test
    public void aSavedRegistrationNamesTheUserAndOpensTheirDetails() {
        // The TIN is saved with a trailing newline and is expected to show without it.
        RuntimeEnvironment.getApplication().getSharedPreferences("RegPayer", 0).edit()
                .putString("Title", "Mr").putString("TIN", "1000001001\n").putString("Surname", "Bakare")
                .putString("Firstname", "Tunde").putString("OtherNames", "Ayo").putString("PhoneNo", "08099990001")
                .putString("Pix", "").putString("Email", "tunde.bakare@mail.example").putString("Address", "Oke-Mosan Road")
                .apply();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) dashboard.findViewById(R.id.toolbar);
        // The toolbar subtitle joins the saved title and first name.
        assertEquals("Mr Tunde", toolbar.getSubtitle());

        // Tapping the toolbar opens the saved details.
        toolbar.performClick();
        UserInfoActivity user = started(dashboard, UserInfoActivity.class);
        assertEquals("Mr", text(user, R.id.myTitle));
        assertEquals("1000001001", text(user, R.id.myTIN));
        assertEquals("Bakare", text(user, R.id.mySurname));
        assertEquals("Tunde", text(user, R.id.myFirstname));
        assertEquals("Ayo", text(user, R.id.myOtherNames));
        assertEquals("08099990001", text(user, R.id.myPhoneNo));
        assertEquals("tunde.bakare@mail.example", text(user, R.id.myEmail));
        assertEquals("Oke-Mosan Road", text(user, R.id.myAddress));
        assertCrashesAreHandedOn();
    }

    @Test
    public void aStoredPayerRowGivesItsOwnFirstName() {
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // A TaxPayer row is written through DBHelper after the activity is up, so getUserDetails
        // finds it by _id.
        ContentValues row = new ContentValues();
        row.put("_id", "7");
        row.put("surname", "Bakare");
        row.put("firstname", "Tunde");
        DBHelper helper = new DBHelper(user);
        helper.getWritableDatabase().insert("TaxPayer", null, row);
        helper.close();
        // getUserDetails returns the first name and also fills the static userDetails fields.
        assertEquals("Tunde", user.getUserDetails("7"));
        assertEquals("Bakare", userDetails.Surname);
        assertEquals("Tunde", userDetails.FirstName);
    }
}
