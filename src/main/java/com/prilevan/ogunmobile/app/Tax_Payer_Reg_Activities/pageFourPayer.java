/*
 * Runs the last of four registration pages. onCreate refills the address fields from the static
 * Variables holder, the click listener copies them back and checks them, and HttpPostPayer posts
 * every value in Variables as one JSON body off the main thread. Its result picks Success, which
 * shows the TIN and, on Save, stores it with the payer's details and finishes all four pages, or
 * Failure, which leaves the form open for another try. progressDialog is shared between the task's
 * start and its end.
 */
package com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilevan.ogunmobile.app.JSONHome.JSON_PayerConverter;
import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Last registration page: collects the address, posts the whole registration and shows the TIN
 * the service gives; Save keeps the payer's details in the "RegPayer" preferences and closes the
 * four pages.
 */
public class pageFourPayer extends AppCompatActivity {
    EditText etHouseNo, etAddressLineOne, etAddressLineTwo, etCity;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; it stays null until the first
     * submit.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_four);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(stateDetails.stateName + " State " + stateDetails.AppName);

        etHouseNo = (EditText) findViewById(R.id.etHouseNo);
        etAddressLineOne = (EditText) findViewById(R.id.etAddressLineOne);
        etAddressLineTwo = (EditText) findViewById(R.id.etAddressLineTwo);
        etCity = (EditText) findViewById(R.id.etCity);
        // Values come from Variables rather than from saved state, so text typed before pressing
        // Previous reappears when this page opens again.
        etHouseNo.setText(Variables.__houseNo);
        etAddressLineOne.setText(Variables.__addressLinbeOne);
        etAddressLineTwo.setText(Variables.__addressLineTwo);
        etCity.setText(Variables.__cityOrTown);

        findViewById(R.id.cmdPrevious_page4).setOnClickListener(PageFour);
        findViewById(R.id.btnSubmit).setOnClickListener(PageFour);
    }

    private View.OnClickListener PageFour = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Copies the fields into Variables before the button is checked, so Previous keeps the
            // typed address just as Submit does.
            get_PageFour();
            if (view.getId() == R.id.cmdPrevious_page4) {
                onBackPressed();
                return;
            }
            // Uses |= rather than || so every check runs and every empty field gets its error;
            // focus ends on the last empty field checked. For example, with City and Address Line
            // One empty, both are marked and focus lands on Address Line One.
            boolean flag = required(etCity, "City/Town is required");
            flag |= required(etAddressLineTwo, "Address Line Two is required");
            flag |= required(etAddressLineOne, "Address Line One is required");
            flag |= required(etHouseNo, "House No. is required");
            if (!flag) {
                new HttpPostPayer().execute();
            }
        }
    };

    /**
     * Marks an empty field with its message; true when it is empty.
     */
    boolean required(EditText field, String message) {
        // length() counts characters, so a field holding only spaces passes.
        if (field.length() > 0) {
            return false;
        }
        field.setError(message);
        field.requestFocus();
        return true;
    }

    public void get_PageFour() {
        Variables.__houseNo = etHouseNo.getText().toString();
        Variables.__addressLinbeOne = etAddressLineOne.getText().toString();
        Variables.__addressLineTwo = etAddressLineTwo.getText().toString();
        Variables.__cityOrTown = etCity.getText().toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the registration; the result is the TIN, or null when the service refused it or could
     * not be reached.
     */
    class HttpPostPayer extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(pageFourPayer.this);
            progressDialog.setMessage(Variables.__firstName + "'s Registration Processing...");
            progressDialog.setIcon(R.drawable.mail_icon);
            // Touches outside do not close it, so it stays up until onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String body = JSON_PayerConverter.getJSONfromInput(Variables.__lastName, Variables.__firstName,
                        Variables.__otherNmaes, Variables.__dateOfBirth, Variables.__phoneNumber, Variables.__eEmailAddress,
                        Variables.__GenderId, Variables.__MaritalStatusId, Variables.__TitleId, Variables.__title,
                        Variables.__nationalityID, Variables.__nationality, Variables.__TaxPayerTypeId,
                        Variables.__RevenueOfficeId, Variables.__firstName + " " + Variables.__lastName, Variables.__AddressId,
                        Variables.__houseNo, Variables.__addressLinbeOne, Variables.__addressLineTwo, Variables.__cityOrTown,
                        Variables.__LgaId, Variables.__localGovernmentArea, stateDetails.stateCode, "MO", null);
                // The address joins the service base, payer/register/ and the state code, then
                // strips all spaces from the whole string.
                HttpURLConnection con = (HttpURLConnection) new URL((stateURLs.TaxSmartURL + "payer/register/" + stateDetails.stateCode).replace(" ", "")).openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-type", "application/json");
                con.setDoOutput(true);
                OutputStream out = con.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                // The reply is read as one line: readLine gives only the first line, and that text
                // becomes the JSONObject.
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                JSONObject reply = new JSONObject(reader.readLine());
                reader.close();
                // getString turns a JSON boolean true into "true", so a true Status of either type
                // returns the Response text; any other Status gives null.
                return reply.getString("Status").equals("true") ? reply.getString("Response") : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String tin) {
            // Runs on the main thread, so the dialog can be dismissed and another shown here.
            progressDialog.dismiss();
            if (tin != null) {
                Success(tin);
            } else {
                Failure();
            }
        }
    }

    void Success(final String tin) {
        // Not cancelable, so only Save closes it, and the TIN is stored before the pages close.
        new AlertDialog.Builder(this)
                .setTitle("Hello " + Variables.__firstName)
                .setMessage("Congratulations !!\nYour Registration was Successful..\nYour Tax Identification No is\n" + tin)
                .setCancelable(false)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        saveTIN_ON_Phone(tin);
                        // The three earlier pages are finished through their static references, so
                        // the user does not land back in the form.
                        pageOnePayer.fa_One.finish();
                        pageTwoPayer.fa_Two.finish();
                        pageThreePayer.fa_Three.finish();
                        finish();
                    }
                })
                .show();
    }

    private void saveTIN_ON_Phone(String tin) {
        // apply writes the file in the background, but later reads in this process see the new
        // values at once.
        SharedPreferences.Editor editor = getSharedPreferences("RegPayer", MODE_PRIVATE).edit();
        editor.putString("Title", Variables.__title);
        editor.putString("TIN", tin);
        editor.putString("Surname", Variables.__lastName);
        editor.putString("Firstname", Variables.__firstName);
        editor.putString("OtherNames", Variables.__otherNmaes);
        editor.putString("PhoneNo", Variables.__phoneNumber);
        editor.putString("Pix", "");
        editor.putString("Email", Variables.__eEmailAddress);
        // Only Address Line One is stored as the address.
        editor.putString("Address", Variables.__addressLinbeOne);
        editor.apply();
    }

    void Failure() {
        // Plays a beep, then shows the dialog. The form keeps its values, so pressing Submit again
        // posts them anew.
        MediaPlayer.create(getApplicationContext(), R.raw.softbeep).start();
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Oops !! ")
                .setContentText("Message : Request Not Successful..Please Check your Records and Try again..")
                .setConfirmText("Ok")
                .showCancelButton(true)
                .show();
    }
}
