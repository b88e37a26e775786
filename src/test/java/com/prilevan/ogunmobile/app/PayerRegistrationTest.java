/*
 * Robolectric tests of taxpayer registration. A registration kind is chosen on the dashboard, a
 * phone number is given in a dialog, and pages pageOnePayer to pageFourPayer follow, each started
 * by the page before it. The full run checks the details saved under the RegPayer preferences,
 * then asks the service through HttpManager for the stored record. Other tests build single pages
 * directly and check the validation that keeps a page from moving on, or check that an answer
 * arriving after the screen is left starts nothing. Tests that build a later page alone first set
 * the static Variables fields that page reads.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.Variables;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.pageFourPayer;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.pageOnePayer;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.pageThreePayer;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.pageTwoPayer;
import com.prilevan.ogunmobile.app.activity.TaxPayerConfirmation;
import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;
import com.prilevan.ogunmobile.app.activity_bona.Globals;
import com.prilevan.ogunmobile.app.parsers.HttpManager;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayerRegistrationTest extends AppTest {

    /** Chooses a kind of registration on the registration screen and submits the choice. */
    static DashboardActivity choose(int radio) {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_taxPayer_Registration);
        // A radio id of 0 leaves every option unchecked, which lets a test submit with no choice
        // made.
        if (radio != 0) {
            ((android.widget.RadioButton) dashboard.findViewById(radio)).setChecked(true);
        }
        dashboard.findViewById(R.id.submitBtn).performClick();
        return dashboard;
    }

    /** Waits for the spinner's items, and for any further answer under way. */
    static void waitForSpinner(Activity page, int spinnerId) {
        // The spinner counts as filled only once it holds more than one item; settle then lets any
        // further answer under way finish.
        waitFor(() -> ((Spinner) page.findViewById(spinnerId)).getCount() > 1);
        settle();
    }

    @Test
    public void anIndividualRegistersOnFourPagesAndTheServiceKnowsThePhone() throws Exception {
        DashboardActivity dashboard = choose(R.id.radioFirst);
        // An unregistered phone is typed into the dialog and accepted; the test then waits until
        // the dashboard has started the next activity.
        answer("08099990001");
        positive();
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);

        // Each page is taken from the intent the previous activity started, so the run follows the
        // real hand-off between pages.
        pageOnePayer one = started(dashboard, pageOnePayer.class);
        waitForSpinner(one, R.id.spinTitle);
        select(one, R.id.spinPayerType, "Employed");
        select(one, R.id.spinTitle, "Mr");
        type(one, R.id.etSurname, "Bakare");
        type(one, R.id.etFirstName, "Tunde");
        type(one, R.id.etOtherNames, "Ayo");
        type(one, R.id.etEmail, "tunde.bakare@mail.example");
        one.findViewById(R.id.btnNext_PageOne).performClick();

        pageTwoPayer two = started(one, pageTwoPayer.class);
        waitForSpinner(two, R.id.spinRevenueOffice);
        select(two, R.id.spinRevenueOffice, "Abeokuta Tax Office");
        select(two, R.id.spinStateOfOrigin, "Ogun");
        select(two, R.id.spinNationality, "Nigeria");
        select(two, R.id.spinStateOfResidence, "Ogun");
        // The LGA spinner is filled only after a state of residence is chosen, so it needs its own
        // wait.
        waitForSpinner(two, R.id.spinLGA);
        select(two, R.id.spinLGA, "Abeokuta South");
        two.findViewById(R.id.cmdNext_page2).performClick();

        pageThreePayer three = started(two, pageThreePayer.class);
        select(three, R.id.spinMaritalStatus, "Married");
        select(three, R.id.etGender, "Male");
        three.findViewById(R.id.tvdateDisplay).performClick(); // before the date is typed
        // The date dialog is dismissed without a choice; the date of birth comes from the typed
        // day, the chosen month and the typed year.
        ShadowDialog.getLatestDialog().dismiss();
        type(three, R.id.etDay, "5");
        select(three, R.id.spinnerMonth, "March");
        type(three, R.id.etYear, "1985");
        three.findViewById(R.id.cmdNext_page3).performClick();

        pageFourPayer four = started(three, pageFourPayer.class);
        type(four, R.id.etHouseNo, "14");
        type(four, R.id.etAddressLineOne, "Oke-Mosan Road");
        type(four, R.id.etAddressLineTwo, "Oke-Mosan");
        type(four, R.id.etCity, "Abeokuta");
        four.findViewById(R.id.btnSubmit).performClick();
        // The confirming dialog is titled with the first name.
        waitFor(() -> dialogTitle().equals("Hello Tunde"));
        String message = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // The new TIN is the last line of the message: lastIndexOf finds the final newline, and
        // substring takes everything after it.
        String tin = message.substring(message.lastIndexOf('\n') + 1);
        positive();

        // The saved Address is the first address line ("Oke-Mosan Road"), not the house number or
        // the second line.
        SharedPreferences saved = four.getSharedPreferences("RegPayer", 0);
        assertEquals(tin, saved.getString("TIN", null));
        assertEquals("Mr", saved.getString("Title", null));
        assertEquals("Tunde", saved.getString("Firstname", null));
        assertEquals("Bakare", saved.getString("Surname", null));
        assertEquals("08099990001", saved.getString("PhoneNo", null));
        assertEquals("Oke-Mosan Road", saved.getString("Address", null));
        // Every page of the flow is finishing once the confirmation is accepted.
        assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing() && four.isFinishing());

        // The service's record for this phone shows that gender, marital status and the date of
        // birth reached it; day 5, March and 1985 are stored as 05-03-1985.
        JSONObject payer = new JSONObject(HttpManager.getData(stateURLs.TaxSmartURL + "payer/confirm/08099990001/37"))
                .getJSONArray("Response").getJSONObject(0);
        assertEquals(tin, payer.getString("PayerUtin"));
        assertEquals("Male", payer.getJSONObject("Gender").getString("GenderType"));
        assertEquals("Married", payer.getJSONObject("MaritalStatus").getString("MaritalStatusType"));
        assertEquals("05-03-1985", payer.getString("DateOfBirth"));
        assertCrashesAreHandedOn();
    }

    @Test
    public void aPhoneAlreadyRegisteredOffersItsDetails() {
        DashboardActivity dashboard = choose(R.id.radioFirst);
        // A phone the service already knows leads to an "Oops!" dialog instead of page one.
        answer("08031234567");
        positive();
        waitFor(() -> "Oops!".equals(dialogTitle()));
        assertEquals("Phone No : 08031234567\nAlready Used For Tax Registration",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        positive();
        // Accepting the dialog keeps the phone in Globals.PHONEvalue and opens
        // TaxPayerConfirmation.
        assertEquals("08031234567", Globals.PHONEvalue);
        assertEquals(TaxPayerConfirmation.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswerArrivingAfterTheScreenIsLeftIsDropped() {
        DashboardActivity dashboard = choose(R.id.radioFirst);
        // Requests are queued on a paused executor, so the answer can be released only after the
        // dialog is cancelled and the drawer has gone back to the main screen.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        answer("08099990003");
        positive();
        ShadowDialog.getLatestDialog().cancel();
        StartTest.pickDrawerItem(dashboard, R.id.drawer_main);
        requests.runAll();
        pass(500);
        // No started activity shows that the late answer was ignored.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void aChoiceAndAValidPhoneAreNeeded() {
        choose(0);
        // Submitting with no kind chosen shows a toast and opens no dialog.
        assertEquals("Please Make Your Slection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        choose(R.id.radioFirst);
        // "0803-1234" has a dash and only eight digits. The rejection appears as the
        // MaterialDialog's content text.
        answer("0803-1234");
        assertEquals("Phone Number Entered is not Valid",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void pageOneWantsAnEmailInTheRightFormat() {
        // The page is built alone here, so the test types the phone into etPhoneNo itself.
        pageOnePayer one = Robolectric.buildActivity(pageOnePayer.class).setup().get();
        waitForSpinner(one, R.id.spinTitle);
        select(one, R.id.spinPayerType, "Employed");
        select(one, R.id.spinTitle, "Mrs");
        type(one, R.id.etPhoneNo, "08099990002");
        type(one, R.id.etSurname, "Bakare");
        type(one, R.id.etFirstName, "Bisi");
        type(one, R.id.etOtherNames, "Ayo");
        type(one, R.id.etEmail, "");
        one.findViewById(R.id.btnNext_PageOne).performClick();
        // An empty email gets an error of some kind, and the page does not move on.
        assertNotNull(((EditText) one.findViewById(R.id.etEmail)).getError());
        assertNull(shadowOf(one).getNextStartedActivity());

        type(one, R.id.etEmail, "bisi.bakare@mail");
        one.findViewById(R.id.btnNext_PageOne).performClick();
        assertEquals("Email Address Not in the right Format", ((EditText) one.findViewById(R.id.etEmail)).getError());
        assertNull(shadowOf(one).getNextStartedActivity());

        type(one, R.id.etEmail, "bisi.bakare@mail.example");
        one.findViewById(R.id.btnNext_PageOne).performClick();
        assertEquals(pageTwoPayer.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlinePageOneAsksForTheChoicesItCouldNotOffer() {
        // With no active network, the title and payer type spinners stay unfilled. Next then
        // reports each one with its own toast and starts nothing.
        shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pageOnePayer one = Robolectric.buildActivity(pageOnePayer.class).setup().get();
        type(one, R.id.etPhoneNo, "08099990003");
        type(one, R.id.etSurname, "Bakare");
        type(one, R.id.etFirstName, "Femi");
        type(one, R.id.etOtherNames, "Ayo");
        type(one, R.id.etEmail, "femi.bakare@mail.example");
        one.findViewById(R.id.btnNext_PageOne).performClick();
        assertTrue(ShadowToast.showedToast("Please Select Title"));
        assertTrue(ShadowToast.showedToast("Please Select Payer Type"));
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void pageTwoWantsEachChoiceAndKeepsOriginApartFromResidence() {
        // Page two is built alone, so the payer type an earlier page would have set is given
        // first.
        Variables.__payerType = "Employed";
        pageTwoPayer two = Robolectric.buildActivity(pageTwoPayer.class).setup().get();
        waitForSpinner(two, R.id.spinRevenueOffice);
        select(two, R.id.spinStateOfOrigin, "Lagos");
        select(two, R.id.spinNationality, "Nigeria");
        two.findViewById(R.id.cmdNext_page2).performClick(); // no residence, so no LGA is offered yet
        assertTrue(ShadowToast.showedToast("Please Select LGA"));
        assertNull(shadowOf(two).getNextStartedActivity());

        // Choosing a residence different from the origin shows the two are kept apart in
        // Variables.__stateOfOrigin and Variables.__stateOfResidence.
        select(two, R.id.spinStateOfResidence, "Oyo");
        assertEquals("Lagos", Variables.__stateOfOrigin);
        assertEquals("Oyo", Variables.__stateOfResidence);
        waitForSpinner(two, R.id.spinLGA);
        select(two, R.id.spinLGA, "Ibadan North");
        two.findViewById(R.id.cmdNext_page2).performClick();
        // Every other choice is now made, so the latest toast names the revenue office, the one
        // choice left unset.
        assertEquals("Please Select Revenue Office", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void pageThreeKeepsItsAnswersOverATripBackToPageTwo() {
        Variables.__payerType = "Employed";
        pageThreePayer three = Robolectric.buildActivity(pageThreePayer.class).setup().get();
        select(three, R.id.spinMaritalStatus, "Single");
        select(three, R.id.etGender, "Female");
        type(three, R.id.etDay, "9");
        select(three, R.id.spinnerMonth, "July");
        type(three, R.id.etYear, "1990");
        three.findViewById(R.id.cmdPrevious_page3).performClick();
        assertTrue(three.isFinishing());

        // A fresh page three goes straight on to page four without anything typed again. The
        // answers given before Previous was pressed therefore outlive the finished activity.
        pageThreePayer again = Robolectric.buildActivity(pageThreePayer.class).setup().get();
        again.findViewById(R.id.cmdNext_page3).performClick();
        assertEquals(pageFourPayer.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
