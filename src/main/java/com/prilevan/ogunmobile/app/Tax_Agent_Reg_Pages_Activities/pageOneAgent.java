/*
 * Collects a tax agent's registration details, fills its dropdowns from a lookup web service, and
 * posts the completed form to a register endpoint. onCreate starts DownloadJSON_agent, which
 * fetches one lookup object, builds the state and agent-type lists off the UI thread, and binds
 * them to their spinners in onPostExecute. Choosing an agent type downloads that type's
 * categories, and choosing a state downloads its LGAs, in the same fetch, parse and bind order.
 * Every selection and form value is copied into static Variables fields. HttpPostAgent reads those
 * fields, and postData's status and result decide between Success and Failure.
 */
package com.prilevan.ogunmobile.app.Tax_Agent_Reg_Pages_Activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilevan.ogunmobile.app.JSONHome.JSON_AgentConverter;
import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.DateTimePickerBona;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.Validator;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.Variables;
import com.prilevan.ogunmobile.app.remote.model.GlobalVariabes;
import com.prilevan.ogunmobile.app.spinnerLookup2nd.JSONGetFunction;
import com.prilevan.ogunmobile.app.spinnerLookup2nd.SpinnerLookup;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared between the UI thread and the AsyncTask background threads. The lists and
 * lookup objects are written in doInBackground and read in onPostExecute or in spinner listeners.
 */
public class pageOneAgent extends AppCompatActivity {
    private Toolbar toolbar;
    private static final String TAG = "AnimationStarter";
    /**
     * Kept as a field so the colour animator outlives blinkText2. It repeats for as long as the
     * view lives.
     */
    ObjectAnimator textColorAnim;

    EditText etOrganisation, tvRegDate,etRCNO, etPhoneNo, etHouseNo, etAddressLineOne, etAddressLineTwo, etCity,
            etEmail, etContactPersonName, etContactPersonPhoneNo, etDay, etYear;
    Time timeValue;
    SimpleDateFormat format;
    Calendar c;
    /**
     * These seed the date picker in capture_RegDate. month comes from Calendar and is zero-based,
     * as DatePickerDialog expects.
     */
    public int year, month, day;
    /**
     * Any failed check in the submit listener sets this to true. The listener resets it to false
     * before returning, so each tap is validated from scratch.
     */
    Boolean flag = false;
    public boolean check = false;

    /**
     * result first holds the raw register response body and is then stripped to the returned TIN.
     * It holds an exception message if HttpPostAgent fails. ReasonPhrase and Code hold the HTTP
     * status line of the last post.
     */
    public String result, ReasonPhrase, entity;
    public int Code;
    /**
     * These are static, so they are shared by every instance of this activity. jsonobject holds
     * the agent lookup response, which carries both the "State" and "BusinessClass" arrays.
     */
    static JSONObject jsonobject, jsonobject_state, jsonobject_Category, jsonobject_lga, jObject;
    static JSONArray jsonarray_agentType, jsonarray_state, jsonarray_category, jsonarray_lga;
    /**
     * Each download recreates its list in doInBackground before filling it. A successful parse
     * puts the "-Please Select-" placeholder at index 0.
     */
    static ArrayList<String> agentType_List;
    static ArrayList<String> state_List;
    static ArrayList<String> category_List;
    static ArrayList<String> lga_List;
    /**
     * Holds the "Status" value of the last register response as a string. onPostExecute shows
     * Success only when it equals "true".
     */
    String status;
    Spinner spinAgentType, spinCategory, spinLGA_agent, spinStateOfResidence, spinnerMonth;
    public String typeName, category_name, stateName, lga_name;
    ProgressDialog progressDialog;
    StringBuffer stringBuffer;
    /**
     * Reassigned at the start of each download's doInBackground, so it holds only the entries
     * parsed by the most recent download.
     */
    static ArrayList<SpinnerLookup> lookup;
    /**
     * Progress dialogs for the agent lookup (pd), the LGA download (pd3) and the category download
     * (pd4).
     */
    ProgressDialog pd, pd3, pd4;
    /**
     * The JSON request body built by HttpPostAgent and passed to postData.
     */
    String postParameters;
    Button  btnSubmit;
    public static int hour, min;
    static ArrayList<SpinnerLookup> lookup_lga;

    /**
     * Binds the views, starts the first download and installs the crash-logging handler.
     * loadSpinners runs after the spinner fields are assigned, because the download's
     * onPostExecute sets adapters on those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page_one_agent);

        // Find the toolbar view inside the activity layout
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.

        setSupportActionBar(toolbar);
        //---------------- SHOW BACK BUTTON IN THE APP BAR ---------------------------------
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is built from the static stateDetails values, for example stateName plus "
        // State " plus AppName.
        getSupportActionBar().setTitle(stateDetails.stateName + " State " + stateDetails.AppName);

        /*Locating the views by their ID*/
        spinAgentType = (Spinner) findViewById(R.id.spinAgentType);
        spinCategory = (Spinner) findViewById(R.id.spinCategory);
        spinLGA_agent = (Spinner) findViewById(R.id.spinLGA_agent);
        spinStateOfResidence = (Spinner) findViewById(R.id.spinStateOfResidence);

        etOrganisation = (EditText) findViewById(R.id.etOrganisation);
        tvRegDate= (EditText) findViewById(R.id.tvRegDate);
        // Tapping the registration date field opens the date picker rather than taking typed
        // input.
        tvRegDate.setOnClickListener(setRegDate);

        etRCNO= (EditText)findViewById(R.id.etRCNO);
        etPhoneNo= (EditText)findViewById(R.id.etPhoneNo);

        btnSubmit= (Button) findViewById(R.id.btnSubmit);
        // SubmitAgentClass performs the whole validation and then the submit sequence.
        btnSubmit.setOnClickListener(SubmitAgentClass);

        etHouseNo= (EditText)findViewById(R.id.etHouseNo);
        etAddressLineOne= (EditText)findViewById(R.id.etAddressLineOne);
        etAddressLineTwo= (EditText) findViewById(R.id.etAddressLineTwo);
        etCity= (EditText)findViewById(R.id.etCity);
        etEmail= (EditText)findViewById(R.id.etEmail);
        etContactPersonName= (EditText)findViewById(R.id.etContactPersonName);
        etContactPersonPhoneNo= (EditText)findViewById(R.id.etContactPersonPhoneNo);
        etDay= (EditText) findViewById(R.id.etDay);
        etYear= (EditText) findViewById(R.id.etYear);
        spinnerMonth = (Spinner) findViewById(R.id.spinnerMonth);
        // The registration-date picker opens on today's date.
        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // The download runs asynchronously, so the spinners are still empty when onCreate returns.
        loadSpinners();

        // The RC number field is prefilled from a shared global and can still be edited before
        // submitting.
        etRCNO.setText(GlobalVariabes.RCNO);

// The app's own state is the default state of residence
        Variables.a_stateOfResidentAgent= stateDetails.stateName;
        Variables.a_stateOfResidentIDAgent= stateDetails.stateCode;

        // Each onCreate builds a new handler that captures the current default, which may be an
        // earlier instance of this same handler. After the activity is recreated, one exception
        // can therefore be logged once per wrapper in the chain.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());

        blinkText2();
    }

    /**
     * Runs two independent animations on the welcome text: an alpha fade and a text colour cycle.
     * Both are set to repeat in reverse without end.
     */
    public void blinkText2(){
        final TextView myText= (TextView)findViewById(R.id.welcome);

        // Fades from invisible to fully visible over 300 ms after a 200 ms offset. Reverse mode
        // then fades it back out, giving the blink.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300); //You can manage the time of the blink with this parameter
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        myText.startAnimation(anim);

        //REPEATING TEXT COLORS
        //You can modify only the duration of the "blinking" by changing textColorAnim duration only
        textColorAnim = ObjectAnimator.ofInt(myText, "textColor", Color.GREEN, Color.BLACK);
        textColorAnim.setDuration(1000);
        // textColor is a packed ARGB int. ArgbEvaluator blends each channel separately, so the
        // text passes through real in-between colours rather than the arbitrary values a plain int
        // interpolation would give.
        textColorAnim.setEvaluator(new ArgbEvaluator());
        textColorAnim.setRepeatCount(Animation.INFINITE);
        textColorAnim.setRepeatMode(Animation.REVERSE);

        //start text color animation
        textColorAnim.start();
    }

    //---------------- CHECK INTERNET CONNECTION ---------------------------------
    protected boolean isOnline() {
        // Returns true only when an active network exists and is connected or connecting. A null
        // NetworkInfo means no active network and counts as offline. A network that is only
        // connecting counts as online, so a later fetch can still fail.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Every check runs, even after an earlier one fails, so all missing fields show their errors
     * on one tap. Because each failing check requests focus in turn, the focus ends on the last
     * failing field that can take it.
     */
    private View.OnClickListener SubmitAgentClass = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId()==R.id.btnSubmit) {
                //validating PhoneNo...must not be empty
                if ((etPhoneNo.length() <= 0)) {
                    etPhoneNo.setError("Telephone No is required");
                    flag = true;
                    etPhoneNo.requestFocus();
                }

                //validating Organisation Name...must not be empty
                if ((etOrganisation.length() <= 0)) {
                    etOrganisation.setError("Organisation Name is required");
                    flag = true;
                    etOrganisation.requestFocus();
                }

                //validating registration date...must not be empty on Month ..Monthly Selection
                if (spinnerMonth.getSelectedItem().toString().equals("Month")) {
                    Toast.makeText(getApplicationContext(), "Select Month!", Toast.LENGTH_LONG).show();
                    spinnerMonth.setPrompt("Select Month");
                    spinnerMonth.requestFocus();
                    flag = true;
                }

                //validating registration date...must not be empty on Year ..Year Selection
                if ((etYear.length() <= 0)) {
                    etYear.setError("Year is required");
                    flag = true;
                    etYear.requestFocus();
                }
                //validating registration date...must not be empty on day ..day Selection
                if ((etDay.length() <= 0)) {
                    etDay.setError("Day is required");
                    flag = true;
                    etDay.requestFocus();
                }
                //validating RC No....must not be empty
                if ((etRCNO.length() <= 0)) {
                    etRCNO.setError("RC No. is required");
                    flag = true;
                    etRCNO.requestFocus();
                }
                //validating HouseNo...must not be empty
                if ((etHouseNo.length() <= 0)) {
                    etHouseNo.setError("House No. is required");
                    flag = true;
                    etHouseNo.requestFocus();
                }

                //validating AddressLineOne...must not be empty
                if ((etAddressLineOne.length() <= 0)) {
                    etAddressLineOne.setError("Address Line One is required");
                    flag = true;
                    etAddressLineOne.requestFocus();
                }
                //validating Address Line Two...must not be empty
                if ((etAddressLineTwo.length() <= 0)) {
                    etAddressLineTwo.setError("Address Line Two is required");
                    flag = true;
                    etAddressLineTwo.requestFocus();
                }
                //validating City/Town...must not be empty
                if ((etCity.length() <= 0)){
                    etCity.setError("City/Town is required");
                    flag = true;
                    etCity.requestFocus();
                }

                //this is to check if email address is blank or empty
                if ((etEmail.length() <= 0)){
                    etEmail.setError("Email Address is required");
                    flag = true;
                    etEmail.requestFocus();
                }
                //validating Contact Person Name...must not be empty
                if ((etContactPersonName.length() <= 0)) {
                    etContactPersonName.setError("Contact Person Name is required");
                    flag = true;
                    etContactPersonName.requestFocus();
                }
                //validating Contact Person Phone No ...must not be empty
                if ((etContactPersonPhoneNo.length() <= 0)) {
                    etContactPersonPhoneNo.setError("Contact Person Phone Number is required");
                    flag = true;
                    etContactPersonPhoneNo.requestFocus();
                }

                if (spinAgentType.getSelectedItem() == null || spinAgentType.getSelectedItem().toString() == "-Please Select-") {
                    flag = true;
                    spinAgentType.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please Select AgentType", Toast.LENGTH_SHORT).show();
                }
                if (spinCategory.getSelectedItem() == null || spinCategory.getSelectedItem().toString() == "-Please Select-") {
                    flag = true;
                    spinCategory.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please Select Category", Toast.LENGTH_SHORT).show();
                }
                if (spinLGA_agent.getSelectedItem() == null || spinLGA_agent.getSelectedItem().toString() == "-Please Select-") {
                    flag = true;
                    spinLGA_agent.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please Select LGA", Toast.LENGTH_SHORT).show();
                }
                // The state spinner gets an adapter only after DownloadJSON_agent finishes. A
                // submit before then, or after an offline start, finds no selected item here,
                // which counts as not chosen; the same applies to the other three spinners above.
                if (spinStateOfResidence.getSelectedItem() == null || spinStateOfResidence.getSelectedItem().toString() == "-Please Select-") {
                    flag = true;
                    spinStateOfResidence.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please Select State of Residence", Toast.LENGTH_SHORT).show();
                }

                //----------This is to check email address format---------------------------------------
                String mail = String.valueOf(etEmail.getText());

                // An empty email fails both the empty check above and this format check. This
                // setError then replaces the earlier "required" message.
                Boolean x = Validator.emailValidator(mail);

                if (!x) {
                    etEmail.setError("Email Address Not in the right Format");
                    flag = true;
                    etEmail.requestFocus();
                }

                // Only a fully valid form reaches the else branch. get_PageOne must run before
                // sendByGPRS, because the confirmation text and HttpPostAgent read the Variables
                // fields it fills.
                if (flag) {
                    flag = false;
                } else {
                    get_PageOne();
                    sendByGPRS();
                }

            }
        }
    };

    private View.OnClickListener setRegDate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The id check keeps the handler tied to the registration date field even if the
            // listener is attached elsewhere.
            if (view.getId()== R.id.tvRegDate){
                capture_RegDate();
            }
        }
    };

    /**
     * Starts the lookup download when online. Offline, it shows a toast, plays a beep and shows a
     * non-cancelable alert. No download is started, so all four spinners stay without adapters
     * until the activity is opened again.
     */
    private void loadSpinners() {
        if (isOnline()) {
            new pageOneAgent.DownloadJSON_agent().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Network isn't available", Toast.LENGTH_SHORT).show();
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            mp.start();

            // setCancelable(false) means only the OK button closes this alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Network isn't available!")
                    .setTitle("Oops !!!")
                    .setIcon(R.drawable.cancel_icon)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    //------ Parse varibles for the spinners -------------
    public void loadTaxAgent() {

        // Called from DownloadJSON_agent.doInBackground, so it runs off the UI thread.
        // getJSONArray runs before the placeholder is added, so a response without "BusinessClass"
        // leaves agentType_List empty rather than holding only the placeholder. Any exception
        // stops the loop, and the entries added so far stay in the list.
        try {
            jsonarray_agentType = jsonobject.getJSONArray("BusinessClass");

            agentType_List.add("-Please Select-");

            for (int i = 0; i < jsonarray_agentType.length(); i++) {

                JSONObject json_obj = jsonarray_agentType.getJSONObject(i);

                String name_ = json_obj.getString("Name");
                String value_ = json_obj.getString("Value");

                SpinnerLookup spinnerLookup = new SpinnerLookup();
                spinnerLookup.setNameAgentType(name_);
                spinnerLookup.setValueAgentType(value_);
                lookup.add(spinnerLookup);
                agentType_List.add(name_);

                // A preferences file is written per entry, named by its display Name and holding
                // the Name and Value keys. The spinner listener opens the file named by the
                // selected text to recover the id. Every list in this activity uses this naming,
                // so two entries with the same name, in the same list or in different lists, share
                // one file, and the last Value written wins.
                SharedPreferences sharedPref = getSharedPreferences(name_, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("Name", name_);
                editor.putString("Value", value_);
                editor.apply();
            }

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Called on the UI thread from DownloadJSON_agent.onPostExecute, after loadTaxAgent has filled
     * agentType_List.
     */
    public void Bind_TaxAgent_To_Spinner() {
        spinAgentType.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, agentType_List));
        // Setting an adapter makes the spinner select position 0, and that first selection is also
        // reported to this listener.
        spinAgentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The name and id are looked up from the per-name preferences file written by
                // loadTaxAgent. Each new choice starts a fresh category download, which replaces
                // category_List.
                typeName = spinAgentType.getSelectedItem().toString();
                if (typeName != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(typeName, MODE_PRIVATE);
                    Variables.a_agentTypeAgent = sharedPref.getString("Name", "");
                    Variables.a_agentTypeIDAgent = sharedPref.getString("Value", "");

                    if (Variables.a_agentTypeIDAgent != null) {
                        loadCategory();

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }
    /**
     * Follows the same online check and offline alert as loadSpinners. Offline, the category
     * spinner keeps whatever adapter it had before.
     */
    private void loadCategory() {
        if (isOnline()) {
            new pageOneAgent.DownloadJSON_category().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Network isn't available", Toast.LENGTH_SHORT).show();
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            mp.start();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Network isn't available!")
                    .setTitle("Oops !!!")
                    .setIcon(R.drawable.cancel_icon)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    //------ Parse varibles for the spinners -------------
    public void loadCategory_items() {

        // Runs on the DownloadJSON_category background thread.
        try {
            // JSONObject.getString converts a boolean true to the string "true", so this accepts a
            // Status sent as either a boolean or a string. If Status is anything else,
            // category_List stays empty with no placeholder, the spinner then has no selected
            // item, and the submit check reports that no category is chosen.
            if (jsonobject_Category.getString("Status").equals("true")) {
                jsonarray_category = jsonobject_Category.getJSONArray("Response");

                // The array items use BusinessTypeName as the shown text and BusinessTypeId as the
                // id stored in preferences.
                category_List.add("-Please Select-");

                for (int i = 0; i < jsonarray_category.length(); i++) {

                    JSONObject item = jsonarray_category.getJSONObject(i);

                    String name_ = item.getString("BusinessTypeName");
                    String value_ = item.getString("BusinessTypeId");

                    SpinnerLookup spinnerLookup = new SpinnerLookup();
                    spinnerLookup.setNameCategory(name_);
                    spinnerLookup.setValueCategory(value_);
                    lookup.add(spinnerLookup);
                    category_List.add(name_);

                    SharedPreferences sharedPref = getSharedPreferences(name_, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("Name", name_);
                    editor.putString("Value", value_);
                    editor.apply();
                }
            }

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The stored category id must be numeric text, because HttpPostAgent passes it to
     * Integer.parseInt.
     */
    public void Bind_Category_To_Spinner() {
        spinCategory.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, category_List));
        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The category name and id come back from the per-name preferences file written in
                // loadCategory_items.
                category_name = spinCategory.getSelectedItem().toString();
                if (category_name != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(category_name, MODE_PRIVATE);
                    Variables.a_categoryNameAgent = sharedPref.getString("Name", "");
                    Variables.a_categoryIDAgent = sharedPref.getString("Value", "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }


    /**
     * Copies the validated text fields into the static Variables fields, which HttpPostAgent reads
     * later on its background thread.
     */
    public void get_PageOne(){
        Variables.a_phoneAgent= etPhoneNo.getText().toString();
        Variables.a_organisationNameAgent= etOrganisation.getText().toString();
        // The date is built from the day field, the month spinner text and the year field, not
        // from tvRegDate. HttpPostAgent sets a_regDateAgent to null before building the body, so
        // the value set here is not posted.
        Variables.a_regDateAgent = DateTimePickerBona.dateTimePickerBona(etDay.getText().toString(),spinnerMonth.getSelectedItem().toString(),etYear.getText().toString());
        Variables.a_RCNO= etRCNO.getText().toString();
        Variables.a_houseNoAgent= etHouseNo.getText().toString();
        Variables.a_addressLineOneAgent= etAddressLineOne.getText().toString();
        Variables.a_addressLineTwoAgnt= etAddressLineTwo.getText().toString();
        Variables.a_cityAgent= etCity.getText().toString();
        Variables.a_emailAgent= etEmail.getText().toString();
        Variables.a_contactPersonName= etContactPersonName.getText().toString();
        Variables.a_contactPersonPhone= etContactPersonPhoneNo.getText().toString();

    }

    /**
     * Asks for confirmation before anything is sent. No simply closes the dialog, and the form
     * keeps its values.
     */
    private void sendByGPRS() {
        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Hello ...");
            alertDialogBuilder
                    .setMessage("You are about Registering " + Variables.a_organisationNameAgent +" ..CLICK Yes to Continue..")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // An AsyncTask instance can run only once, so each Yes creates a new
                            // HttpPostAgent.
                            new HttpPostAgent().execute();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Reg failed, please try again later!", Toast.LENGTH_LONG).show();

            // This path runs only if building or showing the confirmation dialog throws. Its Yes
            // button starts the post directly, plays a soft beep and closes the dialog.
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Oops ..Registration Failed");
            alertDialogBuilder
                    .setMessage("Hello.." +Variables.a_organisationNameAgent +" \nSorry, Your Registration Failed!\nCross check Your Details and Try Again ")
                    .setCancelable(false)
                    .setIcon(R.drawable.cancel_icon)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            new HttpPostAgent().execute();
                            dialog.cancel();
                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.softbeep);
                            mp.start();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            e.printStackTrace();
        }

    }


    /**
     * Shows result, which postData has stripped down to the TIN when the response had the expected
     * shape. The dialog cannot be cancelled, so Save is the only way out.
     */
    void Success() {
        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Hello " + Variables.a_organisationNameAgent);
            alertDialogBuilder.setMessage("Congratulations !!\nYour Registration was Successful..\nCompany's Tax Identification No is\n" + result)
                    .setCancelable(false)
                    .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        // saveTIN_ON_Phone must read the Variables fields before
                        // clear_All_Variables blanks them. finish() then closes the activity.
                        public void onClick(DialogInterface dialog, int id) {
                            saveTIN_ON_Phone(result, Variables.a_organisationNameAgent, Variables.a_RCNO, Variables.a_contactPersonPhone);
                            clear_All_Variables();
                            finish();

                            dialog.cancel();
                        }

                    });

            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Reg failed, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    private void saveTIN_ON_Phone(String TIN, String OrgName,String RCNO,String PhoneNo) {
        // All registrations share the single "RegAgent" file and its fixed keys, so each saved
        // registration overwrites the one saved before it.
        SharedPreferences sharedPref = getSharedPreferences("RegAgent", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("TIN", TIN);
        editor.putString("OrgName", OrgName);
        editor.putString("RCNO", RCNO);
        editor.putString("PhoneNo", PhoneNo);

        editor.apply();
    }

    /**
     * Sets the listed Variables fields to empty strings once a registration has been saved. Id
     * fields that are not listed keep their values.
     */
    private void clear_All_Variables() {
        Variables.__phoneNumber="";
        Variables.a_phoneNumberAgent="";
        Variables.a_agentTypeAgent="";
        Variables.a_agentTypeIDAgent="";
        Variables.a_categoryNameAgent="";
        Variables.a_organisationNameAgent="";
        Variables.a_regDateAgent="";
        Variables.a_phoneAgent="";
        Variables.a_emailAgent="";
        Variables.a_houseNoAgent="";
        Variables.a_addressLineOneAgent="";
        Variables.a_addressLineTwoAgnt="";
        Variables.a_cityAgent="";
        Variables.a_stateOfOriginAgent="";
        Variables.a_lgaAgent="";
        Variables.a_RCNO="";
        Variables.a_contactPersonName="";
        Variables.a_contactPersonPhone="";
    }

    /**
     * Plays a soft beep and shows a dismiss-only alert. The form keeps its values, so the user can
     * correct them and submit again.
     */
    void Failure() {
        try {
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.softbeep);
            mp.start();
            final String s = String.format("Message : %s", "Request Not Successful..Please Check your Records and Try again..");
            //SweetAlert Handling code
            new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Oops !! ")
                    .setContentText(s + "")
                    .setConfirmText("Ok")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            sDialog.cancel();
                        }
                    })
                    .show();

        } catch (Exception e) {
            Toast.makeText(this, "Reg failed, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    //------------------Tax Agent HTTPPOST--------------------------------------------

    public void postData(String url, String obj) {
        // Called from HttpPostAgent.doInBackground, so it blocks that background thread. The
        // connect timeout and the socket read timeout are each 10000 ms.
        HttpParams myParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(myParams, 10000);
        HttpConnectionParams.setSoTimeout(myParams, 10000);
        BufferedReader inBuffer;
        HttpClient httpclient = new DefaultHttpClient(myParams);
        try {
            HttpPost httppost = new HttpPost(url);

            // The body is sent as JSON text, with the header set on both the request and the
            // entity encoding.
            httppost.setHeader("Content-type", "application/json");

            StringEntity se = new StringEntity(obj);

            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httppost.setEntity(se);

            HttpResponse response = httpclient.execute(httppost);
            // This stores the entity object's toString, not the body. The body is read from the
            // content stream below.
            entity = response.getEntity().toString();

            ReasonPhrase = response.getStatusLine().getReasonPhrase();
            // The numeric status code is stored, but the success decision uses the "Status" field
            // from the JSON body instead.
            Code = response.getStatusLine().getStatusCode();
            inBuffer = new BufferedReader(

                    new InputStreamReader(response.getEntity().getContent()));
            String line_;
            stringBuffer = new StringBuffer("");
            // Each line read gets the platform line separator appended, so result always ends with
            // one.
            String NL = System.getProperty("line.separator");
            while ((line_ = inBuffer.readLine()) != null) {
                stringBuffer.append(line_ + NL);

            }

            inBuffer.close();
            result = stringBuffer.toString();
            // If the body is not valid JSON, jsonObj stays null. The getString call below then
            // throws a NullPointerException, which is not caught here and reaches the catch in
            // HttpPostAgent.doInBackground. A ClientProtocolException or IOException is caught
            // below with no action, so status keeps its earlier value, which is null before any
            // response.
            JSONObject jsonObj = null;

            try {
                jsonObj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                status = jsonObj.getString("Status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Strip the response envelope so only the returned TIN remains
            // This works only if the server sends exactly this envelope with no spaces, in this
            // key order. For example, a body of {"Status":true,"StatusMessage":"Transaction
            // Successful","Response":"X","Errors":null} leaves X. Any other shape leaves the full
            // body in result. The line separator added by the read loop is also kept at the end.
            result = result.replace("{\"Status\":true,\"StatusMessage\":\"Transaction Successful\",\"Response\":\"", "");
            result = result.replace("\",\"Errors\":null}", "");

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }
/*--------------------------------Handling Back Button (Super) functionality ---------------------------------------*/


    @Override
    public void onBackPressed() {
        // The Up button is routed here from onOptionsItemSelected, so both leave the activity the
        // same way.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Opens on the year, month and day fields captured in onCreate. The chosen date is written
     * only into tvRegDate.
     */
    public void capture_RegDate(){
        DatePickerDialog dd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                            // monthOfYear is zero-based, hence the +1. For day 5 and monthOfYear
                            // 2, this builds "5/3/" plus the year.
                            String dateInString = "" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + "";


                            // Parsing and then formatting with dd/MM/yyyy pads the day and month
                            // to two digits, so "5/3/" plus the year becomes "05/03/" plus the
                            // year. If parsing throws, the empty catch leaves the field unchanged.
                            Date	date = formatter.parse(dateInString);

                            tvRegDate.setText(formatter.format(date));

                        } catch(Exception ex){
                        }
                    }
                }
                , year, month, day);

        dd.show();

    }


    /**
     * Called first in DownloadJSON_agent.doInBackground, before loadTaxAgent, and reads the same
     * jsonobject. The missing-array and exception rules are the same as in loadTaxAgent.
     */
    public void loadStateOfResidence() {

        try {
            jsonarray_state = jsonobject.getJSONArray("State");

            state_List.add("-Please Select-");

            for (int i = 0; i < jsonarray_state.length(); i++) {

                JSONObject json_obj = jsonarray_state.getJSONObject(i);
                String name_ = json_obj.getString("Name");
                String value_ = json_obj.getString("Value");

                //Create a SpinnerLookup and set its name and value
                SpinnerLookup spinnerLookup = new SpinnerLookup();
                spinnerLookup.setName(name_);
                spinnerLookup.setValue(value_);
                lookup.add(spinnerLookup);

                state_List.add(name_);

                // This writes to the same per-name preferences file scheme as the other lists,
                // keyed by the state name.
                SharedPreferences sharedPref = getSharedPreferences(name_, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("Name", name_);
                editor.putString("Value", value_);
                editor.apply();
            }

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Called on the UI thread after Bind_TaxAgent_To_Spinner, once state_List has been filled.
     */
    public void Bind_StateOfResidence_To_Spinner() {
        spinStateOfResidence.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, state_List));

        spinStateOfResidence.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The state name goes into a_stateOfResidentAgent and its numeric id into
                // a_stateOfOriginIDAgent. DownloadJSON_LGA then uses that id in its URL.
                stateName = spinStateOfResidence.getSelectedItem().toString();
                if (stateName != "-Please Select-") {
                    final SharedPreferences sharedPref = getSharedPreferences(stateName, MODE_PRIVATE);
                    Variables.a_stateOfResidentAgent = sharedPref.getString("Name", "");
                    // The stored Value must be numeric text. Integer.parseInt throws on anything
                    // else, including the empty default returned when no file matches the name,
                    // and this listener runs on the UI thread.
                    Variables.a_stateOfOriginIDAgent = Integer.parseInt(sharedPref.getString("Value", ""));

                    if ((Variables.a_stateOfResidentAgent) != null) {
                        loadLGA();

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Downloads the LGAs for the chosen state id and fills lga_List in the background.
     * onPostExecute then binds that list to the LGA spinner on the UI thread.
     */
    private class DownloadJSON_LGA extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog is not cancelable, so input is blocked until onPostExecute dismisses it.
            pd3 = new ProgressDialog(pageOneAgent.this);
            pd3.setTitle("Fetching LGAs..");
            pd3.setMessage("Loading LGAs under " + stateName + "...Please wait");
            pd3.setCancelable(false);
            pd3.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new list replaces the old one, so the LGAs of a previously chosen state do not
            // carry over.
            lookup = new ArrayList<SpinnerLookup>();
            lga_List = new ArrayList<String>();

            // The URL is built as base + "state/lga/" + state id + "/" + state code + "/". For id
            // 12 and state code X, it ends in "state/lga/12/X/".
            String _url = stateURLs.TaxSmartURL + "state/lga/" + Variables.a_stateOfOriginIDAgent + "/" + stateDetails.stateCode+"/";

            _url = _url.replace(" ", "");
            // Spaces are removed first because any space in the base URL or the state code would
            // make the request URL invalid.
            jsonobject_lga = JSONGetFunction.getJSONfromURL(_url);

            // Parsing runs here in the background. Only the adapter binding waits for
            // onPostExecute, because views must be touched on the UI thread.
            loadLGA_Items();
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            // Dismiss the progress dialog
            pd3.dismiss();
            // Bind the loaded items to the spinner
            Bind_LGA_To_Spinner();

        }
    }

    /**
     * Follows the same online check and offline alert as loadSpinners. Offline, the LGA spinner
     * keeps the list of the previously loaded state, if there was one.
     */
    private void loadLGA() {
        if (isOnline()) {
            new DownloadJSON_LGA().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Network isn't available", Toast.LENGTH_SHORT).show();
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            mp.start();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Network isn't available!")
                    .setTitle("Oops !!!")
                    .setIcon(R.drawable.cancel_icon)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

//------ Parse Next Array varibles for the Next spinner -------------
    public void loadLGA_Items() {
        try {
            // jObject and jsonobject_lga refer to the same response object, so reading from either
            // gives the same data.
            jObject = jsonobject_lga;
            // "Response" is read before Status is checked; a failure response without that
            // object gives null here, and lga_List keeps only its placeholder.
            JSONObject jsonObject = jObject.optJSONObject("Response");
            // getString throws if "Status" is absent. The catch below then logs it, and lga_List
            // stays empty without the placeholder.
            String status = jsonobject_lga.getString("Status");

            lga_List.add("-Please Select-");


            // On success, "Response" must be an object holding an "LGA" array of Name and Value
            // items.
            if(status.equals("true")) {
                jsonarray_lga = jsonObject.getJSONArray("LGA");


                for (int i = 0; i < jsonarray_lga.length(); i++) {

                    JSONObject item = jsonarray_lga.getJSONObject(i);

                    String name_ = item.getString("Name");
                    String value_ = item.getString("Value");

                    SpinnerLookup spinnerLookup = new SpinnerLookup();
                    spinnerLookup.setNameCategory(name_);
                    spinnerLookup.setValueCategory(value_);
                    lookup.add(spinnerLookup);
                    lga_List.add(name_);

                    SharedPreferences sharedPref = getSharedPreferences(name_, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("Name", name_);
                    editor.putString("Value", value_);
                    editor.apply();
                }
            }

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called on the UI thread from DownloadJSON_LGA.onPostExecute.
     */
    public void Bind_LGA_To_Spinner() {
        spinLGA_agent.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lga_List));
        spinLGA_agent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                lga_name = spinLGA_agent.getSelectedItem().toString();
                if (lga_name != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(lga_name, MODE_PRIVATE);
                    Variables.a_lgaAgent = sharedPref.getString("Name", "");
                    // The LGA Value must be numeric text, because it is stored as an int for the
                    // register request. Integer.parseInt throws on anything else.
                    Variables.a_lgaIDAgent = Integer.parseInt(sharedPref.getString("Value", ""));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    //------------------------------Executing DownloadJSON-----------------------------------


    private class DownloadJSON_category extends AsyncTask<Void, Void, Void> {

        /**
         * Shows a non-cancelable dialog naming the selected agent type while its categories load.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd4 = new ProgressDialog(pageOneAgent.this);
            pd4.setTitle("Fetching Categories..");
            pd4.setMessage("Loading Categories under " + typeName + "...Please wait");
            pd4.setCancelable(false);
            pd4.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new category list replaces the old one, so categories of a previously chosen agent
            // type do not carry over.
            lookup = new ArrayList<SpinnerLookup>();
            category_List = new ArrayList<String>();

            // The URL is built as base + "business/" + agent type id + "/" + state code + "/",
            // with spaces removed on the next line.
            String _url = stateURLs.TaxSmartURL + "business/" + Variables.a_agentTypeIDAgent+"/" + stateDetails.stateCode + "/";

            _url = _url.replace(" ", "");
            jsonobject_Category = JSONGetFunction.getJSONfromURL(_url);

            loadCategory_items();
            return null;
        }

        /**
         * Binding here replaces the category adapter, and the spinner then reports its first item
         * as a new selection.
         */
        @Override
        protected void onPostExecute(Void args) {

            // Dismiss the progress dialog
            pd4.dismiss();
            // Bind the loaded items to the spinner
            Bind_Category_To_Spinner();

        }
    }
    //-----------------------------Download Json Run------------------------------------------------


    private class DownloadJSON_agent extends AsyncTask<Void, Void, Void> {

        /**
         * Loads both the state and agent-type lookups with a single request.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd = new ProgressDialog(pageOneAgent.this);
            pd.setTitle("Fetching Parameters");
            pd.setMessage("Loading...Please wait");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists and lookup are recreated before parsing, so the two load methods below
            // only ever append to fresh lists.
            lookup = new ArrayList<SpinnerLookup>();
            state_List = new ArrayList<String>();
            agentType_List = new ArrayList<String>();

            // The URL is built as base + "agent/lookup/" + state code + "/". One response carries
            // both the "State" and "BusinessClass" arrays.
            String _url = stateURLs.TaxSmartURL +"agent/lookup/" + stateDetails.stateCode+"/";

            _url = _url.replace(" ", "");
            jsonobject = JSONGetFunction.getJSONfromURL(_url);

            // Both parsers read the same jsonobject, so one request feeds two spinners.
            loadStateOfResidence();
            loadTaxAgent();
            return null;
        }

        /**
         * The agent-type spinner is bound before the state spinner. Each binding starts its own
         * follow-up download through the spinner's first selection.
         */
        @Override
        protected void onPostExecute(Void args) {

            // Dismiss the progress dialog
            pd.dismiss();
            // Bind the loaded items to the spinners
            Bind_TaxAgent_To_Spinner();
            Bind_StateOfResidence_To_Spinner();


        }
    }


    // Http Post Asyn Task
    class HttpPostAgent extends AsyncTask<TextView, Void, String> {
        /**
         * Sends the registration on a background thread, then chooses the result dialog from the
         * parsed status. It is started with no arguments, so the TextView parameter type goes
         * unused here.
         */
        TextView textView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setCanceledOnTouchOutside(false) stops a touch outside the dialog from closing it
            // while the post runs.
            progressDialog = new ProgressDialog(pageOneAgent.this);
            progressDialog.setMessage(Variables.a_organisationNameAgent +"'s "+ "Registraton Processing...");
            progressDialog.setIcon(R.drawable.mail_icon);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(TextView... urls) {
            BufferedReader inBuffer = null;
            try {

                // Unlike the lookup URLs, this one has no trailing slash: base + "agent/register/"
                // + state code.
                String _url = stateURLs.TaxSmartURL + "agent/register/" + stateDetails.stateCode;

                _url = _url.replace(" ", "");
                DefaultHttpClient Client = new DefaultHttpClient();

                HttpPost Post = new HttpPost(_url);
                //CHECKING THROUGH FOR FIELDS THAT MUST BE PUT AS NULL BEFORE RECORDING TO THE SERVER
                Variables.a_regDateAgent= null;

                //for the a_categoryId
                final int categoryID = Integer.parseInt(Variables.a_categoryIDAgent);


                // The Variables fields filled by get_PageOne and the spinner listeners are passed
                // in the order JSON_AgentConverter takes them. The literal arguments are passed
                // exactly as written. categoryID comes from Integer.parseInt above, so a
                // non-numeric category id throws before this call and lands in the catch.
                postParameters = JSON_AgentConverter.getJSONfromInput_Agent(
                        stateDetails.stateCode,
                        Variables.a_organisationNameAgent,
                        Variables.a_regDateAgent,
                        Variables.a_RCNO,
                        Variables.a_phoneAgent,
                        Variables.a_emailAgent,
                        Variables.a_agentTypeIDAgent,
                        Variables.a_agentTypeAgent,
                        0,
                        Variables.a_houseNoAgent,
                        Variables.a_addressLineOneAgent,
                        Variables.a_addressLineTwoAgnt,
                        Variables.a_cityAgent,
                        Variables.a_lgaIDAgent,
                        Variables.a_lgaAgent,
                        true,
                        Variables.a_organisationNameAgent,
                        Variables.a_contactPersonName,
                        "",
                        Variables.a_contactPersonPhone,
                        Variables.a_emailAgent,
                        "",
                        categoryID
                );

                // postData fills ReasonPhrase, Code, result and status on this thread, and
                // onPostExecute reads them afterwards.
                postData(_url, postParameters);

                // The returned reason phrase is passed to onPostExecute, but the choice of dialog
                // there depends only on status.
                return ReasonPhrase;
            } catch (Exception e) {

                // The exception message replaces result, while status keeps its earlier value, so
                // the outcome shown depends on that earlier value.
                result = e.getMessage();
                return result;
            } finally {
                if (inBuffer != null) {
                    try {
                        inBuffer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

        @Override
        protected void onPostExecute(String page) {
            // The progress dialog is dismissed before either outcome dialog appears.
            progressDialog.dismiss();

            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(pageOneAgent.this);
            alertDialogBuilder.setTitle("REGISTRATION REPORT");

            // Written as "true".equals so that a null status, as on a first attempt with no parsed
            // response, selects Failure instead of throwing.
            if ("true".equals(status)) {
                SharedPreferences sharedPref = getSharedPreferences("stateCodeInfo", MODE_PRIVATE);
                final String a_stateCode = sharedPref.getString("stateCode", "");
                final String a_stateName = sharedPref.getString("stateName", "");

                Success();
            } else {
                Failure();
            }
        }
    }



    /**
     * Installed from onCreate as the process-wide default handler
     * (setDefaultUncaughtExceptionHandler is static, so calling it through currentThread() changes
     * every thread). It logs, then hands the exception on to the handler it replaced, so the usual
     * crash path still runs.
     */
    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * This captures whatever default handler is installed when the object is created in
         * onCreate. uncaughtException then forwards each exception to it after logging.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        public void uncaughtException(Thread thread, Throwable ex)
        {
            Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + thread.getName(), ex);
            if (previous != null) previous.uncaughtException(thread, ex);
        }

    }

}
