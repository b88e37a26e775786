/*
 * Looks up one payment receipt by the number in ReceiptRequest.ReceiptNo_Static and shows its
 * details. onCreate builds the lookup URL and starts MyTaskReceipt, which shows a progress dialog
 * and fetches the text through HttpManager off the main thread. On a Status of "true" the task
 * hands the result to DisplyReceiptInfo to fill the TextViews and beep; any other outcome beeps
 * and shows a not-found dialog that leaves the screen. When the activity is recreated,
 * onSaveInstanceState marks the bundle and onRestoreInstanceState fetches the receipt again.
 * Separately, the logo is swapped to match the state name stored in shared preferences.
 */
package com.prilevan.ogunmobile.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.activity_bona.BaseActivity;
import com.prilevan.ogunmobile.app.activity_bona.MainApplication;
import com.prilevan.ogunmobile.app.model.ReceiptResponseModel;
import com.prilevan.ogunmobile.app.parsers.HttpManager;
import com.prilevan.ogunmobile.app.remote.model.ReceiptRequest;
import com.prilevan.ogunmobile.app.remote.model.ReceiptResponse;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptDisplayActivity extends BaseActivity {
    /**
     * Static, so shared by every instance; both onPostExecute and DisplyReceiptInfo overwrite
     * jsonobject_Category with the parse of the latest result.
     */
    static JSONArray jsonarray_category;

    static JSONObject jsonobject_Category;
    /**
     * Gains one model per successful display; nothing here removes entries.
     */
    public ArrayList<ReceiptResponseModel> Receipt_Item = new ArrayList<ReceiptResponseModel>();
    List<ReceiptResponseModel> ReceiptList;
    ReceiptResponse receiptResponse;
    /**
     * Holds every started task, each added in onPreExecute, so onDestroy can cancel those still
     * running.
     */
    List<MyTaskReceipt> tasksReceipt;
    private ProgressDialog progressDialog;
    /**
     * Holds the Status string of the latest parsed result. It stays null if the first result
     * cannot be parsed, which leads to the not-found path.
     */
    String status = null;
    private View profilePic;
    /**
     * Bundle key that onSaveInstanceState sets to true and onRestoreInstanceState checks.
     */
    static String recreateKey = "IsRecreate";

    String payment_ref_number;
    String payment_date;
    String payment_amount;
    String payer_address;
    String payment_revenue;
    String payment_agency;
    String payment_bank_branch;
    String payment_method;
    String date_created;
    String tax_office;
    String AmountInWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_display);
        profilePic = findViewById(R.id.profile_image);


        SetToolBar();
        // The title uses the state name held before changeProfilePic reloads it from preferences
        // further down.
        getSupportActionBar().setTitle(stateDetails.stateName + " State " + stateDetails.AppName);

        tasksReceipt = new ArrayList<MyTaskReceipt>();
        String url = stateURLs.Receipt_Confirmation + ReceiptRequest.ReceiptNo_Static;
        // Spaces are removed, not encoded; a receipt number "12 34" is requested as 1234 appended
        // to the base URL.
        url = url.replace(" ", "");
        // A recreated screen requests it in onRestoreInstanceState.
        if (savedInstanceState == null) {
            requestDataReceipt(url);
        }
        changeProfilePic();

        // this is to help catch any Errors
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
    }


    //these methods are used to handle thread error
    private static class MyThreadUncaughtExceptionHandler
            implements Thread.UncaughtExceptionHandler {
        /**
         * Read when the handler is constructed, before it is installed, so it is the handler being
         * replaced.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread t, Throwable ex) {
            Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + t.getName(), ex);
            // Forwarding keeps the earlier crash handling; without an earlier handler the
            // exception is only logged.
            if (previous != null) previous.uncaughtException(t, ex);
        }
    }

    //these methods are used to display the Logo based on the State of the User
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void changeProfilePic() {
        // Reloads the state name from the stateCodeInfo preferences into the shared stateDetails
        // field, then picks a logo. Each branch turns the image edge-on (90 degrees about Y) over
        // 750 ms and swaps the drawable while it is edge-on and unseen. It then turns the image
        // back over 750 ms with an overshoot. A name matching no branch leaves the image as it is.
        SharedPreferences prefs = getSharedPreferences("stateCodeInfo", MODE_PRIVATE);
        //assign the stored state name to the stateName variable
        stateDetails.stateName = prefs.getString("stateName", "");

        if (stateDetails.stateName.equals("Ogun")) {
            profilePic.animate().rotationY(90).setDuration(750).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((ImageView) profilePic).setImageResource(R.drawable.logo_ogun);
                    profilePic.animate().rotationY(0).setDuration(750).setInterpolator(new OvershootInterpolator());
                }
            });
        }
        if (stateDetails.stateName.equals("Delta")) {
            profilePic.animate().rotationY(90).setDuration(750).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((ImageView) profilePic).setImageResource(R.drawable.logo_delta);
                    profilePic.animate().rotationY(0).setDuration(750).setInterpolator(new OvershootInterpolator());
                }
            });
        }
        if (stateDetails.stateName.equals("Oyo")) {
            profilePic.animate().rotationY(90).setDuration(750).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((ImageView) profilePic).setImageResource(R.drawable.logo_oyo);
                    profilePic.animate().rotationY(0).setDuration(750).setInterpolator(new OvershootInterpolator());
                }
            });
        }
        if (stateDetails.stateName.equals("")) {
            profilePic.animate().rotationY(90).setDuration(750).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((ImageView) profilePic).setImageResource(R.drawable.image_logo);
                    profilePic.animate().rotationY(0).setDuration(750).setInterpolator(new OvershootInterpolator());
                }
            });
        }
    }


    /**
     * Override from BaseActivity that does nothing; this screen gets its data from its own request
     * instead.
     */
    @Override
    public void get_data(String data) {

    }


    /**
     * Sets the layout's toolbar as the action bar and turns on the Up arrow, which
     * onOptionsItemSelected handles as Back.
     */
    void SetToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Restart of Activity...This call will be persisted to outState
        outState.putBoolean(recreateKey, true);
        // Stores the response in the application object so it outlives the recreation; the receipt
        // itself is fetched again on restore.
        MainApplication.receiptResponse = receiptResponse;
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getBoolean yields false when the key is absent, so only bundles written by
        // onSaveInstanceState trigger a fetch.
        Boolean isRecreate = savedInstanceState.getBoolean(recreateKey);
        if (isRecreate) {
            // A fresh task list, as on a first creation in onCreate.
            tasksReceipt = new ArrayList<MyTaskReceipt>();
            String url = stateURLs.Receipt_Confirmation + ReceiptRequest.ReceiptNo_Static;
            url = url.replace(" ", "");
            requestDataReceipt(url);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Parses the result again on its own: the top-level Status must be "true", and Response holds
     * the receipt fields. Because getString on a nested object returns its JSON text, Response can
     * be either an object or a string of JSON.
     */
    protected void DisplyReceiptInfo(String result) {

        // All ten keys are read before anything is shown, so a missing key throws JSONException
        // and ends in the catch with no TextView filled.
        try {
            //Getting result and strip to Receipt Confirmation Screen
            jsonobject_Category = new JSONObject(result);

            //  Validate Result Using Status Code
            if (jsonobject_Category.getString("Status").equals("true")) {

                String jsonobject_rt = jsonobject_Category.getString("Response");

                JSONObject item = new JSONObject(jsonobject_rt);
                payment_ref_number = item.getString("payment_ref_number");
                payment_date = item.getString("payment_date");
                payment_amount = item.getString("payment_amount");
                payer_address = item.getString("payer_address");
                payment_revenue = item.getString("payment_revenue");
                payment_agency = item.getString("payment_agency");
                payment_bank_branch = item.getString("payment_bank_branch");
                payment_method = item.getString("payment_method");
                date_created = item.getString("date_created");
                tax_office = item.getString("tax_office");

                //Map Result Into the Receipt Model
                ReceiptResponseModel add = new ReceiptResponseModel();
                add.setpayment_ref_number(payment_ref_number);
                add.setpayment_date(payment_date);
                add.setpayment_amount(payment_amount);
                add.setpayer_address(payer_address);
                add.setpayment_revenue(payment_revenue);
                add.setpayment_agency(payment_agency);
                add.setpayment_bank_branch(payment_bank_branch);
                add.setpayment_method(payment_method);
                add.setdate_created(date_created);
                add.settax_office(tax_office);
                //Add to Item List
                Receipt_Item.add(add);

                //Display Details on the Screen
                ((TextView) findViewById(R.id.payment_ref_number)).setText(add.getpayment_ref_number());
                ((TextView) findViewById(R.id.payment_date)).setText(add.getpayment_date());
                // With an amount of "5000" this yields the naira_symbol string followed by "5000
                // <>", since the empty third argument leaves empty angle brackets.
                String amount = String.format("%s%s <%s>", getString(R.string.naira_symbol), add.getpayment_amount(), "");
                ((TextView) findViewById(R.id.payment_amount)).setText(amount);
                ((TextView) findViewById(R.id.payer_address)).setText(add.getpayer_address());
                // Same pattern as the amount: a revenue name X is shown as "X <>".
                String revenue = String.format("%s <%s>", add.getpayment_revenue(), "");
                ((TextView) findViewById(R.id.payment_revenue)).setText(revenue);
                ((TextView) findViewById(R.id.payment_agency)).setText(add.getpayment_agency());
                ((TextView) findViewById(R.id.payment_bank_branch)).setText(add.getpayment_bank_branch());
                ((TextView) findViewById(R.id.payment_method)).setText(add.getpayment_method());
                ((TextView) findViewById(R.id.date_created)).setText(add.getdate_created());
                ((TextView) findViewById(R.id.tax_office)).setText(add.gettax_office());

                //Announce Success to User
                MediaPlayer mp = MediaPlayer.create(ReceiptDisplayActivity.this, R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();

            } else {
                //play sound
                MediaPlayer mp = MediaPlayer.create(ReceiptDisplayActivity.this, R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();
                // The dialog can't be dismissed by back or outside taps; its button only closes
                // it, and the screen stays open.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Receipt Fetch Delayed..");
                alertDialogBuilder
                        .setMessage("Receipt unable to Load...")
                        .setCancelable(false)
                        .setPositiveButton("Ok Thanks", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        } catch (Exception e) {
            // Some exceptions carry no message, and Log.e fails on a null one.
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A request still running when the screen goes has no screen to show its answer on.
        for (MyTaskReceipt task : tasksReceipt) {
            // cancel(true) may interrupt the background fetch, and a cancelled task gets
            // onCancelled instead of onPostExecute. As a result, no dialog or TextView is touched
            // after the screen is gone.
            task.cancel(true);
        }
        // A dialog still showing when its activity is destroyed leaks its window; this is the
        // dialog of the latest task started.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Each call starts a separate task on AsyncTask's executor.
     */
    private void requestDataReceipt(String uri) {
        MyTaskReceipt task = new MyTaskReceipt();
        task.execute(uri);
    }


    // Async Task to do Receipt Verification
    private class MyTaskReceipt extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Created here on the main thread, replacing the field, so progressDialog refers to
            // the latest task's dialog.
            progressDialog = new ProgressDialog(ReceiptDisplayActivity.this);
            progressDialog.setMessage("Receipt No: " + ReceiptRequest.ReceiptNo_Static + " Processing Verification");
            progressDialog.setIcon(R.drawable.localgovticn);
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            // Registered in onPreExecute, which runs on the main thread, so the list is only
            // changed there.
            tasksReceipt.add(this);

        }


        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; params[0] is the URL passed to execute.
            return HttpManager.getData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // A null or non-JSON result throws here and is caught, leaving status as it was.
                jsonobject_Category = new JSONObject(result);
                status = jsonobject_Category.getString("Status");


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The literal comes first, so a null status is simply not equal and goes to the
            // not-found path.
            if ("true".equals(status)) {

                // The progress dialog is dismissed only after the details are filled in.
                DisplyReceiptInfo(result);
                progressDialog.dismiss();
            } else {
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();

                progressDialog.dismiss();
                NotFound();

            }

        }


        @Override
        protected void onProgressUpdate(String... values) {

        }

    }


    /**
     * Tells the user that no receipt matched the number. OK dismisses the dialog with its
     * animation and then leaves the screen through onBackPressed.
     */
    void NotFound() {
        String s = String.format("For Receipt No : %s", ReceiptRequest.ReceiptNo_Static);
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Oops!,No Information Found")
                .setContentText("" + s)
                .setConfirmText("OK")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        onBackPressed();
                    }
                })
                .show();
    }


}
