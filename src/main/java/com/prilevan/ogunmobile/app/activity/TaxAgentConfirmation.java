/*
 * Shows a screen that confirms a tax agent, looked up by Globals.PHONEvalue and the state code.
 * onCreate sets up the toolbar and the animations, then starts one MyTaskAgent on the built URL.
 * The task shows a progress dialog and fetches the body off the main thread. Back on the main
 * thread it checks Status and the first agent's TIN: on success DisplyAgentInfo parses the same
 * JSON again and fills the text views, and otherwise NotFound shows a dialog that leaves the
 * screen. The ur* fields and the static JSON fields are shared by onPostExecute and
 * DisplyAgentInfo, and progressDialog is shared by the task and onDestroy.
 */
package com.prilevan.ogunmobile.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.activity_bona.Globals;
import com.prilevan.ogunmobile.app.model.AgentResponse;
import com.prilevan.ogunmobile.app.model.AgentResponseModel;
import com.prilevan.ogunmobile.app.parsers.HttpManager;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxAgentConfirmation extends AppCompatActivity implements
        Animation.AnimationListener {

    /**
     * Values of the first agent in the response; onPostExecute sets urAgentTin and DisplyAgentInfo
     * sets it again along with the other fields it reads.
     */
    String urAgentTin, urAddress, urAgentName, urEmail, urRegistrationDate, urSubSector, urSector, urPhoneNo, urRCNO;
    public ArrayList<AgentResponseModel> Agent_Item = new ArrayList<AgentResponseModel>();
    /**
     * Each task adds itself in onPreExecute so that onDestroy can cancel any still running.
     */
    List<MyTaskAgent> tasksAgent;
    List<AgentResponseModel> AgentList;
    private ProgressDialog progressDialog;
    /**
     * Static, so these hold the last parsed response for every instance of this activity, and each
     * parse overwrites them.
     */
    static JSONObject jsonobject_Category_Agent;
    static JSONArray jsonarray_response;
    String status_Agent = null;
    private CircleImageView profilePic;
    private CircleImageView imgLogo;
    LinearLayout currentLayout;
    Animation animSideDown, animMove;
    AgentResponse agentResponse;
    static String recreateKey = "IsRecreate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_agent_confirmation);

        android.support.v7.widget.Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title reads stateDetails.stateName before changeProfilePic reloads it from
            // preferences, so it shows whatever value the static held when the screen opened.
            getSupportActionBar().setTitle(stateDetails.AppName + " \n"
                    + stateDetails.stateName + " State");
        }

        profilePic = (CircleImageView) findViewById(R.id.profile_image);

        currentLayout = (LinearLayout) findViewById(R.id.main_layout);

        imgLogo = (CircleImageView) findViewById(R.id.imgLogo);

        // Animation
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        animSideDown.setAnimationListener(this);
        runSlideDownAnimation();

        animMove = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.move);
        animMove.setAnimationListener(this);


        // Must come after animMove is loaded, since this starts that animation on imgLogo.
        changeProfilePic();

        tasksAgent = new ArrayList<MyTaskAgent>();
        // Every space is removed from the whole URL, including any inside the phone value; for
        // example "12 34" becomes the path segment "1234".
        String url = (stateURLs.TaxSmartURL +
                "agent/confirm/" + Globals.PHONEvalue + "/" + stateDetails.stateCode).replace(" ", "");
        // Only starts the request; the answer arrives later on the main thread through
        // onPostExecute, after the rest of onCreate has run.
        requestDataAgent(url);
        blinkText2();

        // This replaces the handler for every thread in the process, not only this one, and the
        // handler logs, then hands crashes on to the default handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());


    }


    // Run Slide Down Animation
    public void runSlideDownAnimation() {
        profilePic.setVisibility(View.VISIBLE);
        profilePic.startAnimation(animSideDown);
    }

    public void blinkText2() {
        TextView myText = (TextView) findViewById(R.id.icmaintro);

        // A 300 ms fade from invisible to opaque that starts after 200 ms, then plays backwards
        // and repeats without end, so the text blinks.
        Animation startAnimation = new AlphaAnimation(0.0f, 1.0f);
        startAnimation.setDuration(300);
        startAnimation.setStartOffset(200);
        startAnimation.setRepeatMode(Animation.REVERSE);
        startAnimation.setRepeatCount(Animation.INFINITE);
        myText.startAnimation(startAnimation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Nothing is inflated; returning true still lets the menu be shown, with no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // close this activity and return to preview activity (if there is any)
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void changeProfilePic() {
        imgLogo.startAnimation(animMove);
        // The stored state name overwrites the static stateDetails.stateName, and when no name is
        // stored it becomes "".
        SharedPreferences pref_stateName = getSharedPreferences("stateCodeInfo",
                MODE_PRIVATE);
        stateDetails.stateName = pref_stateName.getString("stateName", "");
        // Matches are exact and case-sensitive, so a name such as "ogun" matches none of these
        // branches and the image stays as it is.
        if (stateDetails.stateName.equals("Ogun")) {
            // Turning to 90 degrees over 750 ms leaves the image edge-on, so the drawable swap at
            // the end of that turn is not seen before it turns back to 0 with an overshoot.
            profilePic.animate().rotationY(90).setDuration(750)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(
                                android.animation.Animator animation) {
                            super.onAnimationEnd(animation);
                            profilePic.setImageResource(R.drawable.logo_ogun);

                            profilePic.animate().rotationY(0).setDuration(750)
                                    .setInterpolator(new OvershootInterpolator());

                        }
                    });
        }

        if (stateDetails.stateName.equals("Delta")) {
            profilePic.animate().rotationY(90).setDuration(750)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(
                                android.animation.Animator animation) {
                            super.onAnimationEnd(animation);
                            profilePic.setImageResource(R.drawable.logo_delta);

                            profilePic.animate().rotationY(0).setDuration(750)
                                    .setInterpolator(new OvershootInterpolator());

                        }
                    });
        }
        if (stateDetails.stateName.equals("Oyo")) {
            profilePic.animate().rotationY(90).setDuration(750)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(
                                android.animation.Animator animation) {
                            super.onAnimationEnd(animation);
                            profilePic.setImageResource(R.drawable.logo_oyo);

                            profilePic.animate().rotationY(0).setDuration(750)
                                    .setInterpolator(new OvershootInterpolator());

                        }
                    });
        }
        // An empty name, which is what a missing preference gives, selects the generic image.
        if (stateDetails.stateName.equals("")) {
            profilePic.animate().rotationY(90).setDuration(750)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(
                                android.animation.Animator animation) {
                            super.onAnimationEnd(animation);
                            profilePic.setImageResource(R.drawable.image_logo);

                            profilePic.animate().rotationY(0).setDuration(750)
                                    .setInterpolator(new OvershootInterpolator());

                        }
                    });
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == animSideDown) {
        }

        if (animation == animMove) {
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }



    /**
     * Parses the body handed over by onPostExecute a second time and writes the first agent's
     * fields into the views. Any missing key makes getString throw, which skips the remaining
     * views and the sound and lands in the catch at the end.
     */
    protected void DisplyAgentInfo(String result) {

        try {


            jsonobject_Category_Agent = new JSONObject(result);

            if (jsonobject_Category_Agent.getString("Status").equals("true")) {
                jsonarray_response = jsonobject_Category_Agent.getJSONArray("Response");


                // Only the first agent in the response is read
                int i = 0;
                // An if rather than a loop, so only index 0 is read; with an empty array the ur*
                // fields keep the values they held before.
                if (i < jsonarray_response.length()) {
                    JSONObject item = jsonarray_response.getJSONObject(i);
                    urAgentTin = item.getString("TaxAgentUtin");
                    urAgentName = item.getString("TaxAgentName");
                    urRCNO = item.getString("RegistrationNo");
                    urPhoneNo = item.getString("PhoneNo");
                    urEmail = item.getString("Email");
                    urRegistrationDate = item.getString("RegistrationDate");
                    // The address is sent as a JSON string nested inside the item
                    String jsonobject_Address = item.getString("Address");
                    JSONObject address = new JSONObject(jsonobject_Address);
                    urAddress = address.getString("AddressLine1");
                }


                // The model only carries the parsed values through to the text views below.
                AgentResponseModel agentResponseModel = new AgentResponseModel();
                agentResponseModel.seturAddress(urAddress);
                agentResponseModel.seturAgentName(urAgentName);
                agentResponseModel.seturAgentTin(urAgentTin);
                agentResponseModel.seturEmail(urEmail);
                agentResponseModel.seturPhoneNo(urPhoneNo);
                agentResponseModel.seturRCNO(urRCNO);
                agentResponseModel.seturRegistrationDate(urRegistrationDate);

                TextView tvurAgentName = (TextView) findViewById(R.id.urAgentName);
                tvurAgentName.setText(agentResponseModel.geturAgentName());

                TextView tvurAgentTin = (TextView) findViewById(R.id.urAgentTin);
                tvurAgentTin.setText(agentResponseModel.geturAgentTin());

                TextView tvurRCNO = (TextView) findViewById(R.id.urRCNO);
                tvurRCNO.setText(agentResponseModel.geturRCNO());

                TextView tvurRegistrationDate = (TextView) findViewById(R.id.urRegistrationDate);
                tvurRegistrationDate.setText(agentResponseModel.geturRegistrationDate());

                TextView tvurPhoneNo = (TextView) findViewById(R.id.urPhoneNo);
                tvurPhoneNo.setText(agentResponseModel.geturPhoneNo());

                TextView tvurEmail = (TextView) findViewById(R.id.urEmail);
                tvurEmail.setText(agentResponseModel.geturEmail());

                TextView tvurAddress = (TextView) findViewById(R.id.urAddress);
                tvurAddress.setText(agentResponseModel.geturAddress());

                // A new player is created on every result and released when it has played.
                MediaPlayer mp = MediaPlayer.create(this, R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();


            } else {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();

                // The dialog cannot be cancelled with back or a touch outside, so it is closed
                // only through its button, which dismisses it.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                // set title
                alertDialogBuilder.setTitle("Tax Agent Details Delayed..");


                // set dialog message
                alertDialogBuilder
                        .setMessage("Details unable to Load...")
                        .setCancelable(false)
                        .setPositiveButton("Ok Thanks", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });



                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        } catch (Exception x) {
            // String.valueOf turns a null message into the text "null", so logging still works for
            // exceptions without a message.
            Log.e("Error", String.valueOf(x.getMessage()));
            x.printStackTrace();
        }
    }



    @Override
    protected void onDestroy() {
        // A request still running when the screen goes has no screen to show its answer on.
        for (MyTaskAgent task : tasksAgent) {
            // cancel(true) interrupts doInBackground if it is running, and a cancelled AsyncTask
            // does not call onPostExecute, so nothing is written to views that are going away.
            task.cancel(true);
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    /** Method to start AsyncTask to get data from web */
    private void requestDataAgent(String uri) {
        // An AsyncTask instance can run only once, so each request needs a new task.
        MyTaskAgent task = new MyTaskAgent();
        task.execute(uri);
    }

    /**
     * Shows a dialog telling that no agent was found and goes back when confirmed
     */
    void NotFound() {
        String message;
        // The phone value is shown under the label RC No; for example "123" gives "For RC No :
        // 123".
        message = String.format("For RC No : %s", Globals.PHONEvalue);

        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Oops!,No Information Found")
                .setContentText(message + "")
                .setConfirmText("OK")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Going back after dismissing the dialog leaves this screen, since there
                        // is nothing to show.
                        onBackPressed();
                    }
                })
                .show();
    }



    /** AsyncTask to get data from Web Service */

    private class MyTaskAgent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            //Create a new progress dialog
            progressDialog = new ProgressDialog(TaxAgentConfirmation.this);
            // The dialog is created and shown on the main thread before the request starts;
            // onPostExecute dismisses it, or onDestroy when the screen goes first.
            progressDialog.setMessage("RC No: " + Globals.PHONEvalue + " Processing Verification");
            progressDialog.setIcon(R.drawable.localgovticn);

            //Display the progress dialog
            progressDialog.show();
            // Touching outside the dialog no longer closes it, but the back key still can.
            progressDialog.setCanceledOnTouchOutside(false);

            // The list only grows; onDestroy walks all of it, and cancelling a task that has
            // already finished does nothing.
            tasksAgent.add(this);

        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread; the raw body goes to onPostExecute as is, and a null
            // result makes the JSONObject constructor there throw, which leads to NotFound.
            return HttpManager.getData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {



                // The same JSON is parsed here and again in DisplyAgentInfo; a null or non-JSON
                // body, or one without Status, closes the progress dialog and shows NotFound.
                jsonobject_Category_Agent = new JSONObject(result);
                // The Status text is kept in status_Agent; a missing Status key throws and goes to
                // the catch below.
                status_Agent = jsonobject_Category_Agent.getString("Status");

                if (status_Agent.equals("true")) {
                    jsonarray_response = jsonobject_Category_Agent.getJSONArray("Response");


                    // Only the first agent's TIN is checked
                    int i = 0;
                    // Only index 0 is read. urAgentTin starts as null, so on a fresh screen an
                    // empty Response array leads to NotFound.
                    if (i < jsonarray_response.length()) {
                        JSONObject item = jsonarray_response.getJSONObject(i);
                        urAgentTin = item.getString("TaxAgentUtin");

                    }

                    // Example: TaxAgentUtin "" goes to NotFound, and a non-empty value such as
                    // "A1" goes to DisplyAgentInfo.
                    if (urAgentTin != null && !urAgentTin.isEmpty()) {


                        DisplyAgentInfo(result);

                        // The dialog is dismissed only after the views are filled, so it stays
                        // over them until then.
                        progressDialog.dismiss();
                    } else {
                        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.softbeep);
                        mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                        mp.start();


                        // The progress dialog is closed before NotFound opens its own dialog, so
                        // the two never show at the same time.
                        progressDialog.dismiss();
                        NotFound();
                    }
                } else {
                    final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.softbeep);
                    mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                    mp.start();


                    progressDialog.dismiss();
                    NotFound();
                }


            } catch (Exception e) {
                // This also covers a null body from HttpManager, since the JSONObject constructor
                // throws on it.
                e.printStackTrace();
                progressDialog.dismiss();
                NotFound();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

    }


    // Logs exceptions that no thread caught
    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * The previous default is captured when this handler is built in onCreate. Each time the
         * activity is created, the new handler wraps whatever default was set before, so handlers
         * from earlier creations stay in the chain and each one logs in turn.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        public void uncaughtException(Thread t, Throwable e) {
            // The message, thread name and stack trace are logged, then the previous handler runs.
            Log.e("Oops", "Received exception '" + e.getMessage() + "' from thread " + t.getName(), e);
            // With no earlier default, the exception is only logged and nothing else handles it.
            if (previous != null) previous.uncaughtException(t, e);
        }
    }



}
