/*
 * Drives company registration end to end on pageOneAgent against the service that AppTest starts
 * in-process. The flow starts from the dashboard's RCNO question and goes through the filled form
 * to the confirmation, the greeting dialog and the saved preferences, then checks the record by
 * asking the service directly. Other tests check the form's own validation, an LGA lookup that
 * fails, the UTIN the JSON converter writes, a refused submission, a lookup with no answer, and an
 * RCNO the service already holds. fill is shared by several tests and waits for each spinner that
 * a background lookup fills before choosing from it.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import com.prilevan.ogunmobile.app.JSONHome.JSON_AgentConverter;
import com.prilevan.ogunmobile.app.Tax_Agent_Reg_Pages_Activities.pageOneAgent;
import com.prilevan.ogunmobile.app.activity.TaxAgentConfirmation;
import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;
import com.prilevan.ogunmobile.app.activity_bona.Globals;
import com.prilevan.ogunmobile.app.parsers.HttpManager;
import com.prilevan.ogunmobile.app.remote.model.GlobalVariabes;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgentRegistrationTest extends AppTest {

    /** Fills every field of the company form, with the business class, category, state and LGA chosen. */
    static void fill(pageOneAgent page, String rcno) {
        // The agent-type spinner is filled by a background lookup, so it is awaited before any
        // field is touched.
        PayerRegistrationTest.waitForSpinner(page, R.id.spinAgentType);
        type(page, R.id.etOrganisation, "Itoku Dyes Ltd");
        type(page, R.id.etRCNO, rcno);
        type(page, R.id.etDay, "12");
        select(page, R.id.spinnerMonth, "June");
        type(page, R.id.etYear, "2012");
        select(page, R.id.spinAgentType, "Manufacturing");
        // The category choices are loaded only after an agent type is chosen, so this spinner has
        // to be awaited again before a category can be selected.
        PayerRegistrationTest.waitForSpinner(page, R.id.spinCategory);
        select(page, R.id.spinCategory, "Textiles");
        type(page, R.id.etPhoneNo, "08022223333");
        type(page, R.id.etEmail, "info@itokudyes.example");
        type(page, R.id.etHouseNo, "3");
        type(page, R.id.etAddressLineOne, "Itoku Market Road");
        type(page, R.id.etAddressLineTwo, "Itoku");
        type(page, R.id.etCity, "Abeokuta");
        select(page, R.id.spinStateOfResidence, "Ogun");
        // In the same way, the LGA choices arrive only after the state is chosen.
        PayerRegistrationTest.waitForSpinner(page, R.id.spinLGA_agent);
        select(page, R.id.spinLGA_agent, "Abeokuta North");
        type(page, R.id.etContactPersonName, "Kemi Adisa");
        type(page, R.id.etContactPersonPhoneNo, "08044445555");
    }

    @Test
    public void aCompanyRegistersAndTheServiceKnowsItsRcno() throws Exception {
        // The second registration choice leads to the RCNO question. answer types the RCNO into
        // that question and positive confirms it.
        DashboardActivity dashboard = PayerRegistrationTest.choose(R.id.radioSecond);
        answer("998877");
        positive();
        // The RCNO check runs in the background, so the registration page is started only after
        // the service has answered.
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        pageOneAgent page = started(dashboard, pageOneAgent.class);
        page.findViewById(R.id.tvRegDate).performClick();
        // The registration-date picker must open on the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR),
                ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getYear());
        ShadowDialog.getLatestDialog().dismiss();

        fill(page, "998877");
        // Submitting asks for confirmation first, and the positive tap that follows sends the
        // form.
        page.findViewById(R.id.btnSubmit).performClick();
        positive();
        // The greeting is titled with the organisation name and appears only once the service has
        // answered.
        waitFor(() -> dialogTitle().equals("Hello Itoku Dyes Ltd"));
        boolean told = false;
        // The progress dialog is gone by this point, so every dialog ever shown is searched for
        // one whose message names the organisation.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            told |= shown instanceof ProgressDialog
                    && "Itoku Dyes Ltd's Registraton Processing...".equals(shadowOf((ProgressDialog) shown).getMessage().toString());
        }
        assertTrue(told);
        String message = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().trim();
        // The new TIN is the last line of the greeting's trimmed message.
        String tin = message.substring(message.lastIndexOf('\n') + 1);
        positive();

        // The page saves the registration under the "RegAgent" preferences, and confirming the
        // greeting finishes it.
        SharedPreferences saved = page.getSharedPreferences("RegAgent", 0);
        assertEquals(tin, saved.getString("TIN", "").trim());
        assertEquals("Itoku Dyes Ltd", saved.getString("OrgName", null));
        assertEquals("998877", saved.getString("RCNO", null));
        assertTrue(page.isFinishing());
        // Asking the service for this RCNO proves the record reached the service itself and not
        // only the device's preferences.
        JSONObject agent = new JSONObject(HttpManager.getData(stateURLs.TaxSmartURL + "agent/confirm/998877/37"))
                .getJSONArray("Response").getJSONObject(0);
        assertEquals(tin, agent.getString("TaxAgentUtin"));
        assertEquals("Itoku Dyes Ltd", agent.getString("TaxAgentName"));
        // Checks that the handler installed in AppTest's setup still receives uncaught exceptions
        // after the screens have run.
        assertCrashesAreHandedOn();
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() {
        // The page is built directly here rather than through the dashboard, so the RCNO global is
        // set first.
        GlobalVariabes.RCNO = "776655";
        pageOneAgent page = Robolectric.buildActivity(pageOneAgent.class).setup().get();
        PayerRegistrationTest.waitForSpinner(page, R.id.spinAgentType);
        page.findViewById(R.id.btnSubmit).performClick(); // no category or LGA is offered yet
        // A single submit with nothing chosen raises both the category toast and the LGA toast.
        assertTrue(ShadowToast.showedToast("Please Select Category"));
        assertTrue(ShadowToast.showedToast("Please Select LGA"));

        fill(page, "776655");
        // Each of the following steps breaks exactly one field of an otherwise complete form and
        // expects that field's own error.
        type(page, R.id.etContactPersonName, "");
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Contact Person Name is required", ((EditText) page.findViewById(R.id.etContactPersonName)).getError());

        type(page, R.id.etContactPersonName, "Kemi Adisa");
        // An email address with no dot after the @ is rejected.
        type(page, R.id.etEmail, "info@itokudyes");
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Email Address Not in the right Format", ((EditText) page.findViewById(R.id.etEmail)).getError());

        type(page, R.id.etEmail, "info@itokudyes.example");
        // Choosing the prompt item again counts as choosing no category.
        select(page, R.id.spinCategory, "-Please Select-");
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof android.app.AlertDialog) || !"Hello ...".equals(String.valueOf(shadowOf((android.app.AlertDialog) shown).getTitle())));
        }
    }

    @Test
    public void aFailedLgaLookUpStillOffersThePrompt() {
        pageOneAgent page = Robolectric.buildActivity(pageOneAgent.class).setup().get();
        // The state spinner has to be filled before "Ogun" can be chosen from it.
        PayerRegistrationTest.waitForSpinner(page, R.id.spinStateOfResidence);
        Spinner lga = (Spinner) page.findViewById(R.id.spinLGA_agent);
        String served = stateURLs.TaxSmartURL;
        stateURLs.TaxSmartURL = served + "none/"; // the service answers an unknown call with a bare failure
        try {
            select(page, R.id.spinStateOfResidence, "Ogun");
            waitFor(() -> lga.getCount() > 0); // the choice is reported twice, and the first of two binds may be empty
        } finally {
            // Restoring the service root in finally keeps later tests working even if the wait
            // times out.
            stateURLs.TaxSmartURL = served;
        }
        // Even when the LGA lookup fails, the spinner still offers its prompt item.
        assertEquals("-Please Select-", lga.getSelectedItem());
    }

    @Test
    public void theAgentRecordCarriesTheCallersUtin() throws Exception {
        // The converter is called directly. The value passed as its second-to-last argument must
        // come back as TaxAgentUtin.
        JSONObject agent = new JSONObject(JSON_AgentConverter.getJSONfromInput_Agent("37", "Itoku Dyes Ltd", null,
                "998877", "08022223333", "info@itokudyes.example", "1", "Manufacturing", 0, "3", "Itoku Market Road",
                "Itoku", "Abeokuta", 1, "Abeokuta North", true, "Itoku Dyes Ltd", "Kemi Adisa", "", "08044445555",
                "info@itokudyes.example", "2000000042", 14));
        assertEquals("2000000042", agent.getString("TaxAgentUtin"));
    }

    @Test
    public void aRefusedRegistrationIsNotSuccessful() {
        // The service refuses a registration with this RCNO, and the test checks that the page
        // reports the refusal.
        pageOneAgent page = Robolectric.buildActivity(pageOneAgent.class).setup().get();
        fill(page, "123456");
        page.findViewById(R.id.btnSubmit).performClick();
        positive();
        // The failure title includes a trailing space, and only containment is checked for the
        // content text.
        waitFor(() -> "Oops !! ".equals(dialogTitle()));
        assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text))
                .getText().toString().contains("Request Not Successful"));
    }

    @Test
    public void aLookupThatGetsNoAnswerSaysSoAndClosesItsProgress() {
        PayerRegistrationTest.choose(R.id.radioSecond);
        answer("998866");
        String service = stateURLs.TaxSmartURL;
        // Points the service at a local port where nothing answers, so the RCNO lookup fails to
        // connect.
        stateURLs.TaxSmartURL = "http://127.0.0.1:1/taxsmartservice/";
        try {
            positive();
            waitFor(() -> "Transaction Failed, please try again later!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            stateURLs.TaxSmartURL = service;
        }
        // After the failure toast appears, no progress dialog may be left showing.
        assertFalse(ConfirmationTest.loading());
    }

    @Test
    public void anRcnoAlreadyRegisteredOffersItsDetails() {
        DashboardActivity dashboard = PayerRegistrationTest.choose(R.id.radioSecond);
        answer("234567");
        positive();
        // An RCNO the service already holds is answered with an "Oops!" alert that quotes it.
        waitFor(() -> "Oops!".equals(dialogTitle()));
        assertEquals("RCNO : 234567\nAlready Used For Tax Registration",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Confirming that alert leaves the RCNO in Globals.PHONEvalue and opens
        // TaxAgentConfirmation to show the existing details.
        positive();
        assertEquals("234567", Globals.PHONEvalue);
        assertEquals(TaxAgentConfirmation.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
