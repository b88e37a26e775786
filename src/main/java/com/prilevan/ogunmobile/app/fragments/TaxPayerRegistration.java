/*
 * A fragment offers two kinds of tax registration in a radio group. The checked choice leads to an
 * input dialog for either a phone number or a company RCNO, then to a Yes/No confirmation, then to
 * a background lookup on the remote service. The JSON reply decides the next step: a found id
 * brings up an "Already Used" dialog, otherwise the matching first registration page opens. The
 * entered value and its prompt text travel through static GlobalVariabes fields, which also
 * prefill the dialogs when they reopen. The two task classes share one progressDialog field.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.Tax_Agent_Reg_Pages_Activities.pageOneAgent;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.Validator;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.pageOnePayer;
import com.prilevan.ogunmobile.app.activity.TaxAgentConfirmation;
import com.prilevan.ogunmobile.app.activity.TaxPayerConfirmation;
import com.prilevan.ogunmobile.app.activity_bona.Globals;
import com.prilevan.ogunmobile.app.parsers.HttpManager;
import com.prilevan.ogunmobile.app.remote.model.GlobalVariabes;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to clicks from both buttons itself. The radio state lives in pos and setSelect, and
 * submit reads both.
 */
public class TaxPayerRegistration extends Fragment implements View.OnClickListener{

    /**
     * These four static fields hold the last parsed reply. Every instance of the fragment shares
     * them, and each new reply overwrites them.
     */
    static JSONArray jsonarray_response;
    static JSONArray jsonarray_response_Payer;
    static JSONObject jsonobject_Category_Agent;
    static JSONObject jsonobject_Category_Payer;
    Button clearBtn;
    private View container;
    /**
     * Index of the checked button among the radio group's children, not its view id. Index 0 opens
     * the phone prompt, 1 the RCNO prompt, and any other value falls back to the phone prompt.
     */
    int pos;
    private View profilePic;
    private ProgressDialog progressDialog;
    private RadioGroup radioGroup;
    private View signIn;
    Button submitBtn;
    /**
     * Each task adds itself to its list in onPreExecute, so the list must exist before execute
     * runs. The confirm handlers create a new list just before each request.
     */
    List<MyTaskAgent> tasksAgent;
    List<MyTaskPayer>tasksPayer;
    ObjectAnimator textColorAnim;
    private View viewInflate;
    private View welcome;
    /**
     * Lets the container fade in only on the first focus gain that reaches onWindowFocusChanged.
     */
    private Boolean playAnimation = true;
    /**
     * True only while the user has a choice checked. Submit refuses to act while it is false.
     */
    boolean setSelect = false;
    String status_Agent = null;
    String status_Payer = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewInflate = inflater.inflate(R.layout.fragment_tax_payer_registration, container, false);



        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        radioGroup = (RadioGroup) viewInflate.findViewById(R.id.radioGroup);
        // Runs before the change listener is attached, so clearing here leaves setSelect false and
        // pos at its default of 0.
        radioGroup.clearCheck();
        container = viewInflate.findViewById(R.id.container);
        welcome = viewInflate.findViewById(R.id.welcome);

        clearBtn = (Button)viewInflate.findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(this);
        submitBtn = (Button)viewInflate.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This listener also fires when the clear button runs clearCheck(). onClick resets
                // setSelect to false after clearCheck(), so the flag reflects only the user's own
                // selection.
                setSelect = true;

                // findViewById turns the checked id back into a view, and indexOfChild returns its
                // position. For example, checking the second child sets pos to 1, which routes
                // submit to the RCNO prompt.
                pos = radioGroup.indexOfChild(viewInflate.findViewById(checkedId));
            }
        });


        // Starts the endless blink and colour cycle on the welcome text as soon as the view
        // exists.
        blinkText2();

        // Installs a process-wide handler, not one for this fragment alone. Each view creation
        // wraps whatever handler was the default at that moment, so the chain grows by one handler
        // each time.
        Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());

    }

    /**
     * Runs two independent endless animations on the welcome text. A view animation fades alpha 0
     * to 1 over 300 ms after a 200 ms offset and then reverses. A property animator swings the
     * text colour between green and black over 1000 ms each way.
     */
    public void blinkText2()
    {
        final TextView myText = (TextView) viewInflate.findViewById(R.id.welcome);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        myText.startAnimation(anim);

        //Change text color

        textColorAnim = ObjectAnimator.ofInt(myText,"textColor",Color.GREEN, Color.BLACK);
        textColorAnim.setDuration(1000);
        // ofInt alone would interpolate the packed colour int as a plain number and pass through
        // unrelated colours. ArgbEvaluator blends each channel instead.
        textColorAnim.setEvaluator(new ArgbEvaluator());
        textColorAnim.setRepeatCount(ValueAnimator.INFINITE);
        textColorAnim.setRepeatMode(ValueAnimator.REVERSE);
        textColorAnim.start();
    }


    /**
     * Clear and Submit are told apart by view id, and neither branch returns early, so the two ifs
     * are checked independently.
     */
    @Override
    public void onClick(View view) {
        int id =view.getId();
        if(id==R.id.clearBtn){
            radioGroup.clearCheck();
            setSelect = false;
        }

        if(id==R.id.submitBtn){
            // Guards against submitting before any choice, or after Clear reset the choice.
            if(setSelect){
                switch (pos){
                    case 0:{
                        // Index 0 is the individual phone route.
                        showInputDialog_IndReg();
                    }
                    break;

                    case 1:{
                        showInputDialog_RcnoCheck();
                    }
                    break;

                    default:
                        // Any unexpected index still leads to the phone prompt rather than doing
                        // nothing.
                        showInputDialog_IndReg();
                        break;
                }

            }
            else{
                Toast.makeText(getContext(), "Please Make Your Slection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The dialog opens prefilled with the last entered number and shows phoneHopeMessage as its
     * content. After a failed try that message holds the error text, so the reopened dialog
     * explains why. inputRange(2, 11) keeps the Submit button off until the input is 2 to 11
     * characters long, and the false argument rejects empty input.
     */
    public void showInputDialog_IndReg() {
        new MaterialDialog.Builder(getActivity())
                .title("Enter Your Phone Number")
                .content(GlobalVariabes.phoneHopeMessage)
                .inputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(2, 11)
                .positiveText("Submit")
                .input("Telephone No",GlobalVariabes.PhoneNo, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {




                        // The input is stored before it is validated, so a rejected number still
                        // prefills the next dialog for correction.
                        GlobalVariabes.PhoneNo = input.toString();
                        boolean x = Validator.isValidPhone(GlobalVariabes.PhoneNo);


                        if (x) {

                            // The order matters here: setContent shows the current message first,
                            // and only then is it reset to the neutral prompt for the next time.
                            dialog.setContent(GlobalVariabes.phoneHopeMessage);
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                            GlobalVariabes.phoneHopeMessage = "Telephone";
                            // A valid number goes on to the Yes/No confirmation step.
                            ConfirmEntry_Ind();


                        }
                        if (!x) {
                            dialog.setContent("Phone Number Entered is not Valid");
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            // This error text becomes the content of the dialog reopened on the
                            // next line.
                            GlobalVariabes.phoneHopeMessage = "Phone Number Entered is not Valid";

                            // A new dialog is built rather than the current one being reused. Each
                            // failed try calls this method again from inside the callback.
                            showInputDialog_IndReg();

                        }


                    }


                }).show();
    }

    /**
     * Works the same way as the phone prompt, but the input may be 2 to 16 characters and is
     * checked with Validator.isValidPhone. The initial content is the fixed text "RCNO.", and
     * rcnoHopeMessage only reaches the dialog through setContent in the callback.
     */
    public void showInputDialog_RcnoCheck() {
        new MaterialDialog.Builder(getActivity())
                .title("Enter Your Company RCNO")
                .content("RCNO.")
                .inputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(2, 16)
                .positiveText("Submit")
                .input("RCNO",GlobalVariabes.RCNO, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {




                        // Stored first, so a rejected RCNO prefills the reopened dialog.
                        GlobalVariabes.RCNO = input.toString();
                        boolean x = Validator.isValidPhone(GlobalVariabes.RCNO);


                        if (x) {

                            // Shows the message from the previous try, then resets it to "RCNO"
                            // before moving to confirmation.
                            dialog.setContent(GlobalVariabes.rcnoHopeMessage);
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                            GlobalVariabes.rcnoHopeMessage = "RCNO";
                            ConfirmEntry_RCNO();


                        }
                        if (!x) {
                            dialog.setContent("RCNO Entered is not Valid");
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            GlobalVariabes.rcnoHopeMessage = "RCNO Entered is not Valid";

                            // Reopens the prompt until the value passes validation.
                            showInputDialog_RcnoCheck();

                        }


                    }


                }).show();
    }



    /**
     * Fades the container to full opacity over one second. ViewPropertyAnimator.setListener needs
     * API 12, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void showContainer() {
        container.animate().alpha(1).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }



        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The colour cycle repeats without end, so it is stopped with the view it animates.
        textColorAnim.cancel();
    }
    

    /**
     * Fragment has no onWindowFocusChanged of its own, so this is not an override and runs only
     * when called directly. It forwards focus to the root view and starts the fade once.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        viewInflate.onWindowFocusChanged(hasFocus);
        if (hasFocus && playAnimation) {
            showContainer();

            playAnimation = false;
        }
    }

    /**
     * Reads the saved state code from the "stateCodeInfo" preferences, defaulting to an empty
     * string, and copies it into Globals along with the phone number. The lookup URL below uses
     * stateDetails.stateCode rather than this preference value. The confirmation dialog cannot be
     * cancelled, so the user must answer Yes or No.
     */
    void ConfirmEntry_Ind() {

        String stateCode_global ="";


        SharedPreferences settings_Exist = getActivity().getSharedPreferences("stateCodeInfo", Context.MODE_PRIVATE);
        stateCode_global = settings_Exist.getString("stateCode", "");
        Globals._Phone = GlobalVariabes.PhoneNo;
        Globals._Statecode = stateCode_global;


        // The try covers only building and showing the dialog. A failure there ends in a long
        // toast instead of a crash.
        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            // set title
            alertDialogBuilder.setTitle("Please, Confirm your entries");

            // set dialog message
            alertDialogBuilder
                    .setMessage("Phone No : " + GlobalVariabes.PhoneNo)
                    .setCancelable(false)
                    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {

                            // Connectivity is checked when Yes is pressed, not when the dialog
                            // opens.
                            if (!(isOnline())) {

                                Toast.makeText(getActivity(),"Network isn't available", Toast.LENGTH_SHORT).show();

                                // The beep sounds before the offline alert, and the user dismisses
                                // the alert with OK.
                                MediaPlayer mp = MediaPlayer.create(getActivity(),R.raw.beep);
                                mp.start();

                                android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                builder1.setMessage("Network isn't available!");
                                builder1.setTitle("Oops !!!");
                                builder1.setIcon(R.drawable.cancel_icon);
                                builder1.setCancelable(false);

                                builder1.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });


                                android.support.v7.app.AlertDialog alert11 = builder1.create();
                                alert11.show();

                            } else {

                                // A new list is made before the task starts because onPreExecute
                                // adds the task to it.
                                tasksPayer = new ArrayList<>();
                                // The URL is the base, "payer/confirm/", the phone number, "/",
                                // and the state code, with every space removed afterwards. For
                                // example, phone 08031234567 and code XY give base +
                                // "payer/confirm/08031234567/XY".
                                String url = (stateURLs.TaxSmartURL + "payer/confirm/" + GlobalVariabes.PhoneNo + "/" + stateDetails.stateCode).replace(" ", "");
                                requestDataPayer(url);

                            }
                        }
                    })
                    .setNegativeButton("No",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();

        } catch (Exception e) {

            Toast t = Toast.makeText(getActivity().getApplicationContext(), "Reg failed, please try again later!", Toast.LENGTH_LONG);
            t.show();
            e.printStackTrace();

        }
    }

    /**
     * Works like the phone confirmation but for the RCNO: it copies only the state code into
     * Globals, and Yes starts the agent lookup.
     */
    void ConfirmEntry_RCNO() {

        String stateCode_global ="";


        SharedPreferences settings_Exist = getActivity().getSharedPreferences("stateCodeInfo", Context.MODE_PRIVATE);
        stateCode_global = settings_Exist.getString("stateCode", "");
        Globals._Statecode = stateCode_global;


        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            // set title
            alertDialogBuilder.setTitle("Please, Confirm your entries");

            // set dialog message
            alertDialogBuilder
                    .setMessage("RCNO No : " + GlobalVariabes.RCNO)
                    .setCancelable(false)
                    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {

                            if (!(isOnline())) {

                                Toast.makeText(getActivity(),"Network isn't available", Toast.LENGTH_SHORT).show();

                                MediaPlayer mp = MediaPlayer.create(getActivity(),R.raw.beep);
                                mp.start();

                                android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                builder1.setMessage("Network isn't available!");
                                builder1.setTitle("Oops !!!");
                                builder1.setIcon(R.drawable.cancel_icon);
                                builder1.setCancelable(false);

                                builder1.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });


                                android.support.v7.app.AlertDialog alert11 = builder1.create();
                                alert11.show();

                            } else {

                                tasksAgent = new ArrayList<>();
                                // Built the same way as the payer URL, with "agent/confirm/" and
                                // the RCNO in the path. Spaces anywhere in the final string are
                                // stripped.
                                String url = (stateURLs.TaxSmartURL + "agent/confirm/" + GlobalVariabes.RCNO + "/" + stateDetails.stateCode).replace(" ", "");
                                requestDataAgent(url);

                            }
                        }
                    })
                    .setNegativeButton("No",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();

        } catch (Exception e) {

            Toast t = Toast.makeText(getActivity().getApplicationContext(), "Reg failed, please try again later!", Toast.LENGTH_LONG);
            t.show();
            e.printStackTrace();

        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which reads as offline. A
     * connection that is still being set up counts as online.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * An AsyncTask instance can execute only once, so each request gets a new task.
     */
    private void requestDataAgent(String uri) {
        MyTaskAgent task = new MyTaskAgent();
        task.execute(uri);
    }

    /**
     * onPreExecute runs on the UI thread and shows the progress dialog. doInBackground fetches the
     * URL off the main thread, and onPostExecute runs back on the UI thread and picks the next
     * screen.
     */
    private class MyTaskAgent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            // progressDialog is one shared field. Whichever task started last owns it, and every
            // branch of onPostExecute must dismiss it, unless the screen is already gone.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("RC No: " + GlobalVariabes.RCNO + " Processing Verification");
            progressDialog.setIcon(R.drawable.localgovticn);
            progressDialog.show();
            // Only touches outside are blocked. The back key can still cancel the dialog, because
            // cancellable is left at its default.
            progressDialog.setCanceledOnTouchOutside(false);
            tasksAgent.add(this);
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the single URL passed to execute. Whatever string or null the fetch
            // returns goes unchanged to onPostExecute.
            return HttpManager.getData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A screen left or rotated while the lookup ran has no activity to go on from.
            if (getActivity() == null) {
                return;
            }
            try {
                String urAgentTin = null;

                // A null (failed request) or non-JSON result throws JSONException. The catch
                // dismisses the progress dialog and tells the user the lookup failed.
                if (result == null) {
                    throw new JSONException("No response");
                }
                // The expected reply looks like
                // {"Status":"true","Response":[{"TaxAgentUtin":"..."}]}. A missing key makes
                // getString or getJSONArray throw, which lands in the catch below.
                jsonobject_Category_Agent = new JSONObject(result);

                // getString also turns a JSON boolean true into the text "true", so either form
                // passes the check below.
                status_Agent = jsonobject_Category_Agent.getString("Status");

                // Any other status, such as "false", is treated as not yet registered and opens
                // the first agent page.
                if(status_Agent.equals("true")){

                    jsonarray_response = jsonobject_Category_Agent.getJSONArray("Response");
                    // only the first entry is checked
                    if (jsonarray_response.length() > 0) {
                        urAgentTin = jsonarray_response.getJSONObject(0).getString("TaxAgentUtin");

                    }

                    // A non-empty id means the RCNO is already registered. A missing or empty id
                    // falls through to new registration.
                    if(urAgentTin != null && !urAgentTin.equals(""))
                    {
                        progressDialog.dismiss();

                        try {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                            alertDialogBuilder.setTitle("Oops!");

                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("RCNO : " + GlobalVariabes.RCNO + "\nAlready Used For Tax Registration")
                                    .setCancelable(false)
                                    .setPositiveButton("View Details",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {

                                            // The RCNO itself is the value handed over in
                                            // PHONEvalue for the confirmation screen.
                                            Globals.PHONEvalue = GlobalVariabes.RCNO;
                                            startActivity(new Intent(getActivity(), TaxAgentConfirmation.class));

                                        }
                                    })
                                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Exit returns to the RCNO prompt, prefilled with the
                                            // same value.
                                            showInputDialog_RcnoCheck();
                                        }
                                    });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();

                        } catch (Exception e) {

                            Toast t = Toast.makeText(getActivity().getApplicationContext(), "Transaction Failed, please try again later!", Toast.LENGTH_LONG);
                            t.show();
                            e.printStackTrace();

                        }

                        // The soft beep plays after the dialog is shown, and also after the
                        // failure toast if showing the dialog threw.
                        MediaPlayer mp = MediaPlayer.create(getActivity(),R.raw.softbeep);
                        mp.start();



                    }
                    else
                    {
                        progressDialog.dismiss();

                        // Not registered yet, so the agent registration flow starts at its first
                        // page.
                        startActivity(new Intent(getActivity(), pageOneAgent.class));
                    }
                }
                else{
                    progressDialog.dismiss();

                    startActivity(new Intent(getActivity(), pageOneAgent.class));
                }


            } catch (JSONException e) {
                // Covers a null result, text that is not JSON, and missing keys alike, and always
                // dismisses the dialog first.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Transaction Failed, please try again later!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

        }
    }


    private void requestDataPayer(String uri) {
        // A new task instance for each payer lookup, as with the agent lookup.
        MyTaskPayer task = new MyTaskPayer();
        task.execute(uri);
    }

    /**
     * Mirrors MyTaskAgent for phone numbers, with one difference: a null result does not go to the
     * JSON catch but gets its own branch.
     */
    private class MyTaskPayer extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Phone No: " + GlobalVariabes.PhoneNo + " Processing Verification");
            progressDialog.setIcon(R.drawable.localgovticn);
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            tasksPayer.add(this);
        }

        @Override
        protected String doInBackground(String... params) {

            return HttpManager.getData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // A screen left or rotated while the lookup ran has no activity to go on from.
            if (getActivity() == null) {
                return;
            }
            // A null result is not parsed. It gets the same "Already Used" text as a found id, but
            // with only an Ok button, which reopens the phone prompt.
            if(result == null){
                progressDialog.dismiss();

                try {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                    alertDialogBuilder.setTitle("Oops!");

                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Phone No : " + GlobalVariabes.PhoneNo + "\nAlready Used For Tax Registration")
                            .setCancelable(false)
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    showInputDialog_IndReg();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();

                } catch (Exception e) {

                    Toast t = Toast.makeText(getActivity().getApplicationContext(), "Transaction Failed, please try again later!", Toast.LENGTH_LONG);
                    t.show();
                    e.printStackTrace();

                }

                // The soft beep follows the null-result dialog just as it does the found-id
                // dialog.
                MediaPlayer mp = MediaPlayer.create(getActivity(),R.raw.softbeep);
                mp.start();

            }else {

                try {
                    String tin = null;

                    // The expected reply has the same shape as the agent one, with the id under
                    // "PayerUtin" in the first Response entry. A non-JSON body throws into the
                    // catch at the end.
                    jsonobject_Category_Payer = new JSONObject(result);

                    status_Payer = jsonobject_Category_Payer.getString("Status");

                    // Any status other than "true" goes straight to new registration.
                    if (status_Payer.equals("true")) {

                        jsonarray_response_Payer = jsonobject_Category_Payer.getJSONArray("Response");
                        // only the first entry is checked
                        if (jsonarray_response_Payer.length() > 0) {
                            tin = jsonarray_response_Payer.getJSONObject(0).getString("PayerUtin");

                        }

                        // A non-empty PayerUtin means the number is taken. An empty Response array
                        // leaves tin null, and registration opens instead.
                        if (tin != null && !tin.equals("")) {
                            progressDialog.dismiss();

                            try {

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                                alertDialogBuilder.setTitle("Oops!");

                                // set dialog message
                                alertDialogBuilder
                                        .setMessage("Phone No : " + GlobalVariabes.PhoneNo + "\nAlready Used For Tax Registration")
                                        .setCancelable(false)
                                        .setPositiveButton("View Details", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Hands the phone number to the payer confirmation
                                                // screen through PHONEvalue before starting it.
                                                Globals.PHONEvalue = GlobalVariabes.PhoneNo;
                                                startActivity(new Intent(getActivity(), TaxPayerConfirmation.class));

                                            }
                                        })
                                        .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Exit reopens the phone prompt so another number
                                                // can be entered.
                                                showInputDialog_IndReg();
                                            }
                                        });

                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();

                            } catch (Exception e) {

                                Toast t = Toast.makeText(getActivity().getApplicationContext(), "Transaction Failed, please try again later!", Toast.LENGTH_LONG);
                                t.show();
                                e.printStackTrace();

                            }

                            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.softbeep);
                            mp.start();

                        } else {
                            progressDialog.dismiss();

                            // No existing id was found, so the payer registration flow begins.
                            startActivity(new Intent(getActivity(), pageOnePayer.class));
                        }
                    } else {
                        progressDialog.dismiss();

                        startActivity(new Intent(getActivity(), pageOnePayer.class));
                    }


                } catch (JSONException e) {
                    // Reached when the body is not valid JSON or lacks Status or Response. The
                    // dialog is dismissed before the toast.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Transaction Failed, please try again later!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

        }
    }

    /**
     * The default handler logs the throwable with the thread name, then hands it on to the handler
     * that was the default before it.
     */
    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * The field initializer runs while the handler is being built, before
         * setDefaultUncaughtExceptionHandler installs it. So this captures the handler that was in
         * place before.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + thread.getName(), ex);
            // Passing the throwable on keeps the earlier handler's crash handling. The null check
            // covers the case where no default was set.
            if (previous != null) previous.uncaughtException(thread, ex);
        }
    }
}
