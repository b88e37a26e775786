/*
 * Second page of a tax-payer registration form: it fills six spinners from server lookups and
 * records the user's choices in Variables fields before moving to pageThreePayer. onCreate starts
 * DownloadJSON, whose worker thread fetches one lookup response and runs the five load methods;
 * these fill the static lists and write each entry's Name and Value into a preferences file named
 * after the entry. Its onPostExecute then runs the Bind methods on the UI thread, which attach
 * adapters and listeners. The listeners read a chosen name's file back into Variables. A
 * state-of-residence choice starts DownloadJSON_LGA, which fills and binds the LGA spinner the
 * same way, and the Next button checks the selections before starting page three.
 */
package com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.spinnerLookup2nd.JSONGetFunction;
import com.prilevan.ogunmobile.app.spinnerLookup2nd.SpinnerLookup;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views, buttons and lookup lists are static fields, so the background tasks and other classes can
 * reach them; each onCreate reassigns the view fields to the newly inflated layout.
 */
public class pageTwoPayer extends AppCompatActivity {
    //Set up the one that will be used through other pages
    public static Activity fa_Two;
    //Properties
    public static String State_Name;
    /**
     * Both buttons share the PageTwo_to_Three_to_One listener, which tells them apart by view id.
     */
    public static Button cmdPrevious_page2, cmdNext_page2;
    //Arrays Holding Parameters
    static JSONObject jObject, jsonobject, jsonobject_lga;
    /**
     * JSON arrays read from the responses; each load method overwrites only its own field, and
     * both state arrays come from the same State key.
     */
    static JSONArray jsonarray_RevenueOffice, jsonarray_StateOfOrigin, jsonarray_lga, jsonarray_BusinessType, jsonarray_Nationality, jsonarray_StateOfResidence, jsonarray_GRA, jsonArray_BusinessOffie, jsonarray_Title, jsonarray_payerType;
    /**
     * Lists backing the spinner adapters. A load method adds the -Please Select- header before any
     * entry, so a real entry never sits at index 0.
     */
    static ArrayList<String> revenueOffice_List, stateOfOrigin_List, stateOfResidence_List, businessType_List, LGA_List, lga_List, BusinessOffice_List, nationality_List, payerType_List, title_List, state_List;
    /**
     * Replaced by a new list at the start of each download task, so it holds only entries from the
     * latest fetch; an LGA fetch drops the entries of the first lookup.
     */
    static ArrayList<SpinnerLookup> lookup;
    /**
     * pd covers the first lookup download and pd3 the LGA download; each is created in
     * onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pd, pd3;
    //Parameter Name
    public String revenueOffice_name, businessType_name, stateOfOrigineName, nationality_name, stateOfResidentName, lga_name;
    public static Spinner spinRevenueOffice, spinStateOfOrigin, spinBusinessType, spinNationality, spinStateOfResidence, spinLGA;
    //Toolbar
    private Toolbar toolbar;
    //Business Type TextView
    public static TextView tvbusinesstype;
    /**
     * Set by any failed check in the Next handler, which resets it to false on failure so the next
     * click starts clean.
     */
    Boolean flag = false;
    ProgressDialog mProgressDialog;



    private static final String TAG = "AnimationStarter";
    /**
     * Kept as a field so the running color animation stays referenced after blinkText2 returns.
     */
    ObjectAnimator textColorAnim;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_two);
        //Get your toolbar ready
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(stateDetails.stateName + " State " + stateDetails.AppName);
        fa_Two = this;
        spinRevenueOffice = (Spinner) findViewById(R.id.spinRevenueOffice);
        spinStateOfOrigin = (Spinner) findViewById(R.id.spinStateOfOrigin);
        spinBusinessType = (Spinner) findViewById(R.id.spinBusinessType);
        spinNationality = (Spinner) findViewById(R.id.spinNationality);
        spinStateOfResidence = (Spinner) findViewById(R.id.spinStateOfResidence);
        spinLGA = (Spinner) findViewById(R.id.spinLGA);
        // Residence defaults to the app's own state until the user picks one; the residence
        // listener overwrites it with the chosen name.
        Variables.__stateOfResidence = stateDetails.stateName;
        tvbusinesstype = (TextView) findViewById(R.id.tvbusinesstype);
        cmdPrevious_page2 = (Button) findViewById(R.id.cmdPrevious_page2);
        cmdPrevious_page2.setOnClickListener(PageTwo_to_Three_to_One);
        cmdNext_page2 = (Button) findViewById(R.id.cmdNext_page2);
        cmdNext_page2.setOnClickListener(PageTwo_to_Three_to_One);
        // Runs after the views are found, since it changes spinBusinessType and tvbusinesstype. A
        // null __payerType makes the switch on the String throw NullPointerException.
        controlControls(Variables.__payerType);

        // The spinners have no adapters until the download's onPostExecute binds them, so any
        // selection read before that is null.
        loaadSpinners();
        // The handler logs the exception with the thread name, then hands it on to the handler it
        // replaced.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());


        blinkText2();
    }
    /**
     * Starts two endless animations on the welcome text: an alpha fade and a text color cycle.
     */
    public void blinkText2()
    {
        final TextView myText = (TextView) findViewById(R.id.welcome);

        // Fades from transparent to opaque in 300 ms after a 200 ms start offset; REVERSE with
        // INFINITE makes it fade back and forth without end.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        myText.startAnimation(anim);

        // Cycles textColor between green and black over 1000 ms each way. ArgbEvaluator is needed
        // because ofInt alone would interpolate the packed color int as a plain number, giving
        // in-between values that are not blends of the two colors.
        textColorAnim = ObjectAnimator.ofInt(myText, "textColor", Color.GREEN, Color.BLACK);
        textColorAnim.setDuration(1000);
        textColorAnim.setEvaluator(new ArgbEvaluator());
        textColorAnim.setRepeatCount(ValueAnimator.INFINITE);
        textColorAnim.setRepeatMode(ValueAnimator.REVERSE);
        textColorAnim.start();
    }

    //This method load spinners
    private void loaadSpinners() {
        // Downloads only when a network is active or connecting; otherwise the user gets a toast,
        // a beep and a dialog, and the spinners stay without adapters.
        if (isOnline()) {
            new DownloadJSON().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Network isn't available", Toast.LENGTH_SHORT).show();
            final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
            mp.start();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // setCancelable(false) keeps back presses and outside taps from closing the dialog, so
            // OK is the only way out; OK only closes it and does not retry the download.
            builder.setMessage("Network isn't available!")
                    .setTitle("Oops !!!")
                    .setIcon(R.drawable.cancel_icon)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            // Create the Alert dialog
            AlertDialog alert = builder.create();
            // Show the Alert Dialog box
            alert.show();
        }
    }

    //This method check for internet connection
    protected boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online, so the request that follows
        // can still fail.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    //This methods creates the menu item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.email, menu);
        return true;
    }

    //This method controls actions on each menu item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        // The Refresh item is consumed and returns true, but no action is taken.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_Refresh:
                break;
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up goes through onBackPressed, so it leaves the page the same way as the back
                // key.
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    //This method makes the back button finish the activity
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    public void get_PageTwo()
    {

    }


    //This method load contents into revenue office array
    public void loadRevenueOffice() {
        // Runs on the DownloadJSON worker thread and needs revenueOffice_List and lookup created
        // first by doInBackground. If jsonobject is null or has no RevenueOffice key, the
        // exception comes before the header is added, and the list stays empty.
        try {
            jsonarray_RevenueOffice = jsonobject.getJSONArray("RevenueOffice");
            // The header goes first, so position 0 of the spinner is the prompt and real offices
            // start at position 1.
            revenueOffice_List.add("-Please Select-");

            for (int i = 0; i < jsonarray_RevenueOffice.length(); i++) {
                JSONObject json_obj = jsonarray_RevenueOffice.getJSONObject(i);
                String name_ = json_obj.getString("Name");
                String value_ = json_obj.getString("Value");
                SpinnerLookup spinnerLookup = new SpinnerLookup();
                spinnerLookup.setName(name_);
                spinnerLookup.setValue(value_);
                lookup.add(spinnerLookup);
                revenueOffice_List.add(name_);
                // Each entry name gets its own private preferences file holding its Name and
                // Value, and the spinner listener later opens the file of the displayed name to
                // get the Value back. Entries with the same name in any list share one file, and
                // the last write wins; apply updates memory at once and writes to disk in the
                // background.
                SharedPreferences sharedPref = getSharedPreferences(name_, Activity.MODE_PRIVATE);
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

    //This method binds revenue office to spinner
    public void Bind_RevenueOffice_To_Spinner() {
        // Must run on the UI thread after loadRevenueOffice, since the adapter wraps
        // revenueOffice_List as it is now. Setting an adapter selects position 0, so the listener
        // first fires with the header.
        spinRevenueOffice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, revenueOffice_List));
        spinRevenueOffice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //Retrieve the selected item
                revenueOffice_name = spinRevenueOffice.getSelectedItem().toString();
                // Header picks are skipped, since the header has no preferences file. For an
                // office, a missing file makes getString return the empty default, and
                // Integer.parseInt then throws NumberFormatException, as it does for any Value
                // that is not an integer.
                if (revenueOffice_name != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(revenueOffice_name, Activity.MODE_PRIVATE);
                    Variables.__revenueOffice = sharedPref.getString("Name", "");
                    Variables.__RevenueOfficeId = Integer.parseInt(sharedPref.getString("Value", ""));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //This method loads content into state of origin array
    public void loadStateOfOrigin() {
        try {
            // Reads the same State array as loadStateOfResident, so both state spinners list the
            // same names and write to the same per-name files.
            jsonarray_StateOfOrigin = jsonobject.getJSONArray("State");
            stateOfOrigin_List.add("-Please Select-");
            for (int i = 0; i < jsonarray_StateOfOrigin.length(); i++) {
                JSONObject json_obj = jsonarray_StateOfOrigin.getJSONObject(i);
                String name_ = json_obj.getString("Name");
                String value_ = json_obj.getString("Value");
                SpinnerLookup spinnerLookup = new SpinnerLookup();
                spinnerLookup.setName(name_);
                spinnerLookup.setValue(value_);
                lookup.add(spinnerLookup);
                stateOfOrigin_List.add(name_);
                SharedPreferences sharedPref = getSharedPreferences(name_, Activity.MODE_PRIVATE);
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

    //This method binds state of origin to spinner
    public void Bind_StateOfOrigin_To_Spinner() {
        spinStateOfOrigin.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, stateOfOrigin_List));
        spinStateOfOrigin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //Retrieve the selected item
                stateOfOrigineName = spinStateOfOrigin.getSelectedItem().toString();
                // Origin keeps its Value as a String, so unlike revenue office no parsing can fail
                // here.
                if (stateOfOrigineName != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(stateOfOrigineName, Activity.MODE_PRIVATE);
                    Variables.__stateOfOrigin = sharedPref.getString("Name", "");
                    Variables.__stateOfOriginID = sharedPref.getString("Value", "");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //This method load contents into business type array
    public void loadBusinessType() {
        try {
            // Read from the BusinessType key of the same response as the other lists; this spinner
            // may be hidden by controlControls, but its list is still filled.
            jsonarray_BusinessType = jsonobject.getJSONArray("BusinessType");
            businessType_List.add("-Please Select-");
            for (int i = 0; i < jsonarray_BusinessType.length(); i++) {
                JSONObject json_obj = jsonarray_BusinessType.getJSONObject(i);
                String name_ = json_obj.getString("Name");
                String value_ = json_obj.getString("Value");
                SpinnerLookup spinnerLookup = new SpinnerLookup();
                spinnerLookup.setName(name_);
                spinnerLookup.setValue(value_);
                lookup.add(spinnerLookup);
                businessType_List.add(name_);
                SharedPreferences sharedPref = getSharedPreferences(name_, Activity.MODE_PRIVATE);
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

    //This method bind business type to spinner
    public void Bind_BusinessType_To_Spinner() {
        spinBusinessType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, businessType_List));
        spinBusinessType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //Retrieve the selected item
                businessType_name = spinBusinessType.getSelectedItem().toString();
                if (businessType_name != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(businessType_name, Activity.MODE_PRIVATE);
                    Variables.__businessType = sharedPref.getString("Name", "");
                    // Parsed to int like the revenue office, with the same NumberFormatException
                    // when the file is missing or the Value is not an integer.
                    Variables.__businessTypeID = Integer.parseInt(sharedPref.getString("Value", ""));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //This method load contents into nationality array
    public void loadNationality() {
        try {
            // Nationality entries come from the Country key of the same response.
            jsonarray_Nationality = jsonobject.getJSONArray("Country");
            nationality_List.add("-Please Select-");
            for (int i = 0; i < jsonarray_Nationality.length(); i++) {
                JSONObject json_obj = jsonarray_Nationality.getJSONObject(i);
                String name_ = json_obj.getString("Name");
                String value_ = json_obj.getString("Value");
                SpinnerLookup spinnerLookup = new SpinnerLookup();
                spinnerLookup.setName(name_);
                spinnerLookup.setValue(value_);
                lookup.add(spinnerLookup);
                nationality_List.add(name_);
                SharedPreferences sharedPref = getSharedPreferences(name_, Activity.MODE_PRIVATE);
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

    //This method bind nationality to spinner
    public void Bind_Nationality_To_Spinner() {
        spinNationality.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, nationality_List));
        spinNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //Retrieve the selected item
                nationality_name = spinNationality.getSelectedItem().toString();
                if (nationality_name != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(nationality_name, Activity.MODE_PRIVATE);
                    Variables.__nationality = sharedPref.getString("Name", "");
                    Variables.__nationalityID = sharedPref.getString("Value", "");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //This method load contents into state of resident array
    public void loadStateOfResident() {
        try {
            // Repeats the State read of loadStateOfOrigin, so each state's file is written twice
            // with the same Name and Value.
            jsonarray_StateOfResidence = jsonobject.getJSONArray("State");
            stateOfResidence_List.add("-Please Select-");
            for (int i = 0; i < jsonarray_StateOfResidence.length(); i++) {
                JSONObject json_obj = jsonarray_StateOfResidence.getJSONObject(i);
                String name_ = json_obj.getString("Name");
                String value_ = json_obj.getString("Value");
                SpinnerLookup spinnerLookup = new SpinnerLookup();
                spinnerLookup.setName(name_);
                spinnerLookup.setValue(value_);
                lookup.add(spinnerLookup);
                stateOfResidence_List.add(name_);
                SharedPreferences sharedPref = getSharedPreferences(name_, Activity.MODE_PRIVATE);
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

    //This method binds state of resident to spinner
    public void Bind_StateOfResident_To_Spinner() {
        // Binding selects the header first; only real residence picks go on to start the LGA
        // download.
        spinStateOfResidence.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, stateOfResidence_List));
        spinStateOfResidence.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //Retrieve the selected item
                stateOfResidentName = spinStateOfResidence.getSelectedItem().toString();
                // Every real pick, including picking the same state again, starts a new LGA
                // download; picking the header again leaves the previous LGA list in place.
                if (stateOfResidentName != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(stateOfResidentName, Activity.MODE_PRIVATE);
                    // The residence choice is stored in the __stateOfResidence fields, and the LGA
                    // request reads __stateOfResidentID from there.
                    Variables.__stateOfResidence = sharedPref.getString("Name", "");
                    Variables.__stateOfResidentID = sharedPref.getString("Value", "");
                    if (Variables.__stateOfResidence != null) {
                        //Get LGA Details
                        loadLGA();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //This method loads content into LGA array
    private void loadLGA() {
        // Same offline handling as loaadSpinners; when offline, the LGA spinner keeps whatever
        // adapter it had, or none.
        if (isOnline()) {
            new DownloadJSON_LGA().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Network isn't available", Toast.LENGTH_SHORT).show();
            final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
            mp.start();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Network isn't available!")
                    .setTitle("Oops !!!")
                    .setIcon(R.drawable.cancel_icon)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            // Create the Alert dialog
            AlertDialog alert = builder.create();
            // Show the Alert Dialog box
            alert.show();
        }
    }

    //This method binds the resulting content to LGA array
    public void loadLGA_Items() {
        // Runs on the LGA worker thread after lga_List and lookup have been recreated. LGA entries
        // are added only when Status reads as the text true; any other status leaves just the
        // header.
        try {
            jObject = jsonobject_lga;
            // Response is read before Status; a reply without Response gives null here, and the
            // header is still added below.
            JSONObject jsonObject = jObject.optJSONObject("Response");

            //Get Status
            String status = jsonobject_lga.getString("Status");
            // Added after Status is read, so a reply without Status leaves the list empty rather
            // than holding only the header.
            lga_List.add("-Please Select-");

            if (status.equals("true")) {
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
                    // LGAs use the same one-file-per-name scheme, so an LGA with the same name as
                    // a state or office reuses that file and overwrites its Name and Value.
                    SharedPreferences sharedPref = getSharedPreferences(name_, Activity.MODE_PRIVATE);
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

    //This method binds the lga contents to Spinner
    public void Bind_LGA_To_Spinner() {
        // A new adapter over the fresh lga_List is bound after each LGA download. Binding selects
        // the header, so __LgaId keeps its earlier value until a real LGA is picked.
        spinLGA.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, lga_List));
        spinLGA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //Retrieve the selected item
                lga_name = spinLGA.getSelectedItem().toString();
                if (lga_name != "-Please Select-") {
                    SharedPreferences sharedPref = getSharedPreferences(lga_name, Activity.MODE_PRIVATE);
                    Variables.__localGovernmentArea = sharedPref.getString("Name", "");
                    // Parsed to int, with the same NumberFormatException case as revenue office.
                    Variables.__LgaId = Integer.parseInt(sharedPref.getString("Value", ""));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //This method sets the visibility of the business type controls
    public void controlControls(String taxPayerType) {
        // Only Self Employed shows the business type controls. Any type not listed here leaves
        // their visibility as the layout set it.
        switch (taxPayerType) {
            case "Employed":
                spinBusinessType.setVisibility(View.GONE);
                tvbusinesstype.setVisibility(View.GONE);
                break;
            case "Self Employed":
                spinBusinessType.setVisibility(View.VISIBLE);
                tvbusinesstype.setVisibility(View.VISIBLE);
                break;
            case "Non Tax Payers":
                spinBusinessType.setVisibility(View.GONE);
                tvbusinesstype.setVisibility(View.GONE);
                break;
        }
    }

    //This method controls action performed on next buttons
    private View.OnClickListener PageTwo_to_Three_to_One = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cmdPrevious_page2:
                    onBackPressed();
                    break;

                // All checks run before the flag is tested, so a page with several empty spinners
                // shows one toast per failed check, queued one after another.
                case R.id.cmdNext_page2:
                    //Check LGA list
                    if (spinLGA.getSelectedItem() == "-Please Select-") {
                        flag = true;
                        Toast.makeText(getApplicationContext(), "Please Select LGA", Toast.LENGTH_SHORT).show();
                    }
                    if (spinLGA.getSelectedItem() == "") {
                        flag = true;
                        Toast.makeText(getApplicationContext(), "Please Select LGA", Toast.LENGTH_SHORT).show();
                    }
                    if (spinLGA.getSelectedItem() == null) {
                        flag = true;
                        Toast.makeText(getApplicationContext(), "Please Select LGA", Toast.LENGTH_SHORT).show();
                    }
                    //Check state of residence
                    if (spinStateOfResidence.getSelectedItem() == null || spinStateOfResidence.getSelectedItem().toString() == "-Please Select-") {
                        flag = true;
                        Toast.makeText(getApplicationContext(), "Please Select State Of Residence", Toast.LENGTH_SHORT).show();
                    }
                    //Check State OF Origin
                    if (spinStateOfOrigin.getSelectedItem() == null || spinStateOfOrigin.getSelectedItem().toString() == "-Please Select-") {
                        flag = true;
                        Toast.makeText(getApplicationContext(), "Please Select State Of Origin", Toast.LENGTH_SHORT).show();
                    }
                    //Check Nationality
                    if (spinNationality.getSelectedItem() == null || spinNationality.getSelectedItem().toString() == "-Please Select-") {
                        flag = true;
                        Toast.makeText(getApplicationContext(), "Please Select Nationalty", Toast.LENGTH_SHORT).show();
                    }

                    //Check Revenue Office
                    if (spinRevenueOffice.getSelectedItem() == null || spinRevenueOffice.getSelectedItem().toString() == "-Please Select-") {
                        flag = true;
                        Toast.makeText(getApplicationContext(), "Please Select Revenue Office", Toast.LENGTH_SHORT).show();
                    }

                    // Page three is started only when every check passed; a failure resets the
                    // flag so that the user can correct the choices and try again.
                    if (flag) {
                        flag = false;
                        break;
                    }
                    Intent intent = new Intent(pageTwoPayer.this, pageThreePayer.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if page three is already in the task, the
                    // activities above it are closed instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };

    //This class gets first set of parameters that fills the spinners
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the worker starts, so the dialog is showing before any
            // network work begins.
            super.onPreExecute();
            pd = new ProgressDialog(pageTwoPayer.this);
            pd.setTitle("Fetching Parameters");
            pd.setMessage("Loading...Please wait");
            pd.setCancelable(false);
            // The dialog can't be cancelled, so the page stays blocked until onPostExecute
            // dismisses it.
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The lists are created here, not at declaration, so a repeat download starts empty;
            // they must exist before the load calls below, which add to them without null checks.
            lookup = new ArrayList<>();
            state_List = new ArrayList<>();
            revenueOffice_List = new ArrayList<>();
            stateOfOrigin_List = new ArrayList<>();
            stateOfResidence_List = new ArrayList<>();
            businessType_List = new ArrayList<>();
            nationality_List = new ArrayList<>();
            // replace strips every space from the whole URL; a state code of AB gives a path
            // ending in payer/lookup/AB, and any spaces around it are removed.
            String url = (stateURLs.TaxSmartURL + "payer/lookup/" + stateDetails.stateCode).replace(" ", "");
            // One request feeds all five loaders; each reads its own key from jsonobject.
            jsonobject = JSONGetFunction.getJSONfromURL(url);
            // The loaders and their preference writes run here on the worker thread, while
            // adapters are created only in onPostExecute on the UI thread.
            loadRevenueOffice();
            loadStateOfOrigin();
            loadStateOfResident();
            loadBusinessType();
            loadNationality();
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Binding after dismissing sets the adapters, which fires each listener once with the
            // header item.
            pd.dismiss();
            Bind_RevenueOffice_To_Spinner();
            Bind_StateOfOrigin_To_Spinner();
            Bind_StateOfResident_To_Spinner();
            Bind_BusinessType_To_Spinner();
            Bind_Nationality_To_Spinner();
        }
    }

    //This class gets LGA Categories
    private class DownloadJSON_LGA extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Shown for each residence pick and not cancellable, so the page stays blocked until
            // the LGAs are bound.
            pd3 = new ProgressDialog(pageTwoPayer.this);
            pd3.setTitle("Fetching LGAs..");
            pd3.setMessage("Loading LGAs ...Please wait");
            pd3.setCancelable(false);
            pd3.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lookup and lga_List are replaced, so LGAs from an earlier residence are gone
            // before the new ones load.
            lookup = new ArrayList<>();
            lga_List = new ArrayList<>();
            // The LGA path uses __stateOfResidentID, which the state-of-residence listener sets just
            // before it calls loadLGA(), so the LGAs fetched follow the residence choice.
            String url = (stateURLs.TaxSmartURL + "state/lga/" + Variables.__stateOfResidentID + "/" + stateDetails.stateCode + "/").replace(" ", "");
            jsonobject_lga = JSONGetFunction.getJSONfromURL(url);
            loadLGA_Items();
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // The new adapter replaces any earlier one, so the LGA spinner shows only the LGAs of
            // the latest response.
            pd3.dismiss();
            Bind_LGA_To_Spinner();
        }
    }

    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * previous is read when the instance is built, which in onCreate is before
         * setDefaultUncaughtExceptionHandler replaces the default, so it holds the replaced
         * handler and not this one.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + thread.getName(), ex);
            // When no handler existed before, the exception is only logged.
            if (previous != null) previous.uncaughtException(thread, ex);
        }
    }

}
