/*
 * Looks up a tax payer by the phone number in Globals.PHONEvalue and the current state code, then
 * shows that payer's details with some animation. onCreate starts a slide-down of the profile
 * picture and a blinking caption, then launches MyTaskPayer, which fetches JSON through
 * HttpManager.getData off the main thread. On the main thread it checks Status and the first
 * entry's PayerUtin, then hands the same raw text to DisplyPayerInfo, which parses it again and
 * fills the text views. The picture is the stored registered payer's picture when the stored TIN
 * matches the fetched one; otherwise a state logo is flipped in. Every failure path dismisses the
 * shared progressDialog and shows NotFound.
 */
package com.prilevan.ogunmobile.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.activity_bona.Globals;
import com.prilevan.ogunmobile.app.model.PayerResponse;
import com.prilevan.ogunmobile.app.model.PayerResponseModel;
import com.prilevan.ogunmobile.app.parsers.HttpManager;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.utils.userDetails;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own two view animations, animSideDown and animMove, though every listener
 * callback is empty.
 */
public class TaxPayerConfirmation extends AppCompatActivity implements Animation.AnimationListener {

    /**
     * animSideDown runs on the profile picture as soon as the screen is created; animMove runs on
     * the logo only when changeProfilePic is called.
     */
    Animation animSideDown, animMove;
    LinearLayout currentLayout;

    /**
     * Each started MyTaskPayer adds itself here in onPreExecute, so onDestroy can cancel any that
     * are still running.
     */
    List<MyTaskPayer> tasksPayer;
    private CircleImageView imgLogo;

    private CircleImageView profilePic;
    List<PayerResponseModel> PayerList;
    PayerResponse payerResponse;

    /**
     * Created in MyTaskPayer.onPreExecute and dismissed when the task finishes or when the
     * activity is destroyed.
     */
    private ProgressDialog progressDialog;
    public ArrayList<PayerResponseModel> Payer_Item = new ArrayList<PayerResponseModel>();

    static String recreateKey = "IsRecreate";
    /**
     * Filled from the first payer in the response; tin is first set in onPostExecute and then set
     * again from the same entry in DisplyPayerInfo.
     */
    String surname,firstName,otherNames,phoneNo,email,tin,gender,maritalStatus,address,title,country;
    String status_Payer = null;

    /**
     * Static, so shared by every instance of this activity; both parse steps overwrite them with
     * the latest response.
     */
    static JSONArray jsonarray_response_Payer;
    static JSONObject jsonobject_Category_Payer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_payer_confirmation);

        // Get a toolbar to Customize For the state
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title has a line break, with the app name above the state name.
            getSupportActionBar().setTitle(stateDetails.AppName + " \n" + stateDetails.stateName + " State");
        }

        // Initialize Views
        profilePic = (CircleImageView) findViewById(R.id.profile_image);
        currentLayout = (LinearLayout) findViewById(R.id.main_layout);
        imgLogo = (CircleImageView) findViewById(R.id.imgLogo);

        //Animation to Slide Down
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        animSideDown.setAnimationListener(this);
        runSlideDownAnimation();

        //Animation to Move Logo in ImageView
        animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        animMove.setAnimationListener(this);

        tasksPayer = new ArrayList<>();
        //Get Tax Payer Information
        String url = (stateURLs.TaxSmartURL + "payer/confirm/"+Globals.PHONEvalue+"/"+stateDetails.stateCode).replace(" ", "");
        // The answer arrives later in MyTaskPayer.onPostExecute on the main thread, after the
        // animations below have started.
        requestDataPayer(url);
        //Make Text to Blink
        blinkText2();
        //Handle Exceptions
        // This handler is process-wide and replaces the default one for every thread, so any
        // uncaught exception is logged here and then passed on to the one it replaced.
        Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
    }


    public void runSlideDownAnimation() {
        // Made visible first so the slide-down is seen from its first frame.
        profilePic.setVisibility(View.VISIBLE);
        profilePic.startAnimation(animSideDown);
    }

    public void blinkText2() {
        final TextView myText = (TextView) findViewById(R.id.icmaintro);
        // Fades the caption from transparent to opaque over 300 ms and, with REVERSE and INFINITE,
        // back again endlessly, so it keeps blinking while the screen is open.
        final Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        myText.startAnimation(anim);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this screen adds no menu items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            b = true;
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void changeProfilePic() {
        imgLogo.startAnimation(animMove);

        SharedPreferences sharedStateCodePref = getSharedPreferences("stateCodeInfo", MODE_PRIVATE);
        stateDetails.stateName = sharedStateCodePref.getString("stateName", "");

        if(stateDetails.stateName.equals("Ogun")) {
            profilePic.animate().rotationY(90).setDuration(750).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    profilePic.setImageResource(R.drawable.logo_ogun);
                    profilePic.animate().rotationY(0).setDuration(750).setInterpolator(new OvershootInterpolator());
                }
            });
        }
        if(stateDetails.stateName.equals("Delta")) {
            profilePic.animate().rotationY(90).setDuration(750).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    profilePic.setImageResource(R.drawable.logo_delta);
                    profilePic.animate().rotationY(0).setDuration(750).setInterpolator(new OvershootInterpolator());
                }
            });
        }
        if(stateDetails.stateName.equals("Oyo")) {
            profilePic.animate().rotationY(90).setDuration(750).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    profilePic.setImageResource(R.drawable.logo_oyo);
                    profilePic.animate().rotationY(0).setDuration(750).setInterpolator(new OvershootInterpolator());
                }
            });
        }

        // An empty name, which is what the preference lookup returns when nothing was stored, gets
        // the generic logo.
        if(stateDetails.stateName.equals("")) {
            profilePic.animate().rotationY(90).setDuration(750).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    profilePic.setImageResource(R.drawable.image_logo);
                    profilePic.animate().rotationY(0).setDuration(750).setInterpolator(new OvershootInterpolator());
                }
            });
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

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


    //Display Payer Information in Views
    protected void DisplyPayerInfo(String result) {
        String TIN;
        try {

            jsonobject_Category_Payer = new JSONObject(result);
            String status = jsonobject_Category_Payer.getString("Status");

            // org.json's getString coerces a boolean true to the text "true", so either form in
            // the response passes.
            if (status.equals("true")) {

                jsonarray_response_Payer = jsonobject_Category_Payer.getJSONArray("Response");

                // Only the first payer in the response is used
                int i = 0;
                // An if rather than a loop, so only index 0 is read; an empty array leaves the
                // fields from any earlier response.
                if (i < jsonarray_response_Payer.length())

                {
                    JSONObject item = jsonarray_response_Payer.getJSONObject(i);
                    surname = item.getString("LastName");
                    firstName = item.getString("FirstName");
                    otherNames = item.getString("Othernames");
                    phoneNo = item.getString("PhoneNo");
                    email = item.getString("Email");
                    tin = item.getString("PayerUtin");
                    String jsonobject_Address = item.getString("Address");
                    JSONObject Address_item = new JSONObject(jsonobject_Address);
                    address = Address_item.getString("AddressLine1");

                    String jsonobject_Title = item.getString("Title");
                    JSONObject Title_item = new JSONObject(jsonobject_Title);
                    title = Title_item.getString("TitleName");

                    String jsonobject_Gender = item.getString("Gender");
                    JSONObject Gender_item = new JSONObject(jsonobject_Gender);
                    gender = Gender_item.getString("GenderType");

                    String jsonobject_maritalStatus = item.getString("MaritalStatus");
                    JSONObject Status_item = new JSONObject(jsonobject_maritalStatus);
                    maritalStatus = Status_item.getString("MaritalStatusType");
                }

                //Retrieve registered payer details from Shared Preference
                SharedPreferences sharedPref = getSharedPreferences("RegPayer", MODE_PRIVATE);
                // The stored TIN and picture string are copied into the static userDetails fields,
                // so other code reading them sees these values.
                userDetails.TIN = sharedPref.getString("TIN", ""); //TIN from Shared preference on Register
                userDetails.Pix = sharedPref.getString("Pix","" ); //Picture From Shared preference on Register
                // Line breaks are removed before comparing, e.g. a stored "AB12\n" becomes "AB12"
                // and can match a fetched "AB12".
                TIN = userDetails.TIN.replace("\n","");

                // The model is built only to feed the text views below; it is not added to
                // Payer_Item.
                PayerResponseModel _listItem = new PayerResponseModel();
                _listItem.setsurname(surname);
                _listItem.setfirstName(firstName);
                _listItem.setotherNames(otherNames);
                _listItem.settitle(title);
                _listItem.setaddress(address);
                _listItem.setemail(email);
                _listItem.setphoneNo(phoneNo);
                _listItem.settin(tin);
                _listItem.setgender(gender);
                _listItem.setmaritalStatus(maritalStatus);


                TextView TextViewTitle = (TextView) findViewById(R.id.myTitle);
                TextViewTitle.setText(_listItem.gettile());

                TextView TextViewTIN = (TextView) findViewById(R.id.myTIN);
                TextViewTIN.setText(_listItem.gettin());

                TextView TextViewSurname = (TextView) findViewById(R.id.mySurname);
                TextViewSurname.setText(_listItem.getsurname());

                TextView TextViewFirstname = (TextView) findViewById(R.id.myFirstname);
                TextViewFirstname.setText(_listItem.getfirstName());

                TextView TextViewOtherNames = (TextView) findViewById(R.id.myOtherNames);
                TextViewOtherNames.setText(_listItem.getotherNames());

                TextView TextViewPhoneNo = (TextView) findViewById(R.id.myPhoneNo);
                TextViewPhoneNo.setText(_listItem.getphoneNo());

                TextView TextViewEmail = (TextView) findViewById(R.id.myEmail);
                TextViewEmail.setText(_listItem.getemail());

                TextView TextViewAddress = (TextView) findViewById(R.id.myAddress);
                TextViewAddress.setText(_listItem.getaddress());

                TextView TextViewGender = (TextView) findViewById(R.id.myGender);
                TextViewGender.setText(_listItem.getgender());

                TextView TextViewMaritalStatus = (TextView) findViewById(R.id.myMaritalStatus);
                TextViewMaritalStatus.setText(_listItem.getmaritalStatus());

                TextView TextViewAddress2 = (TextView) findViewById(R.id.myAddress2);
                // The same address line is shown in a second view.
                TextViewAddress2.setText(_listItem.getaddress());

                // No stored TIN, or one that differs from the fetched payer, gives the state logo;
                // a matching TIN with a stored picture string shows that picture decoded by
                // Utils.StringToBitMap; a match with no picture leaves the picture unchanged.
                if(TIN != null && !TIN.isEmpty()){

                    if(TIN.equals(tin)){
                        //Checking for Payer Picture
                        if(userDetails.Pix != null && !userDetails.Pix.isEmpty())
                        {
                            Bitmap bitmap = Utils.StringToBitMap(userDetails.Pix);
                            ImageView imageView1=(ImageView)findViewById(R.id.profile_image);
                            imageView1.setImageBitmap(bitmap);
                        }
                    }else{
                        changeProfilePic();
                    }
                }else{
                    changeProfilePic();
                }

                // A short beep confirms success; the completion listener from Utils is attached
                // before playback starts.
                MediaPlayer mp = MediaPlayer.create(TaxPayerConfirmation.this, R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();

            } else {
                //Error In finding Payer Information, Show Error Dialog Box
                MediaPlayer mp = MediaPlayer.create(TaxPayerConfirmation.this, R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();

                // The dialog can only be closed with its button; the empty click handler relies on
                // the dialog closing itself after a button press.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Tax Payer Details Delayed..");
                alertDialogBuilder.setMessage("Details unable to Load...")
                        .setCancelable(false)
                        .setPositiveButton("Ok Thanks", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        }
        catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // A request still running when the screen goes has no screen to show its answer on.
        for (MyTaskPayer task : tasksPayer) {
            // cancel(true) also interrupts the background request, and a cancelled AsyncTask does
            // not run onPostExecute, so no views are touched after the activity is gone.
            task.cancel(true);
        }
        // Dismissing here keeps the progress window from outliving its activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    //Load Tax Payer Data
    private void requestDataPayer(String uri) {

        MyTaskPayer task = new MyTaskPayer();
        task.execute(uri);
    }

    //Not Found Error method
    void NotFound(){
        // Shows which phone number found nothing; confirming closes the alert with its animation
        // and then leaves the screen through onBackPressed.
        String message = String.format("For Phone No : %s",
                Globals.PHONEvalue);

        new SweetAlertDialog(TaxPayerConfirmation.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Oops!,No Information Found")
                .setContentText(""+message)
                .setConfirmText("OK")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        //Send User Back
                        onBackPressed();
                    }
                })
                .show();
    }

    //Class that invokes the Network Connection
    private class MyTaskPayer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // A fresh dialog per task replaces the shared field; touches outside it do not close
            // it, so the user waits for the lookup.
            progressDialog = new ProgressDialog(TaxPayerConfirmation.this);
            progressDialog.setMessage("Phone No: "+Globals.PHONEvalue+" Processing Verification");
            progressDialog.setIcon(R.drawable.localgovticn);
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            // Runs on the main thread, so the list is only changed from the main thread.
            tasksPayer.add(this);
        }

        @Override
        protected String doInBackground(String... uri) {
            // Runs off the main thread and returns the response body; a null result is treated as
            // a failure in onPostExecute.
            return HttpManager.getData(uri[0]);
        }


        @Override
        protected void onPostExecute(String result) {

                if (result != null) {
                    try {

                        jsonobject_Category_Payer = new JSONObject(result);
                        status_Payer = jsonobject_Category_Payer.getString("Status");

                        if (status_Payer.equals("true")) {

                            jsonarray_response_Payer = jsonobject_Category_Payer.getJSONArray("Response");
                            int i = 0;
                            // Reads only the first entry's PayerUtin; with an empty array tin
                            // keeps its old value, which is null on a first lookup.
                            if (i < jsonarray_response_Payer.length())

                            {
                                JSONObject item = jsonarray_response_Payer.getJSONObject(i);

                                tin = item.getString("PayerUtin");
                            }

                            //Sending TIN info to processor
                            if(tin != null && !tin.isEmpty()){
                                DisplyPayerInfo(result);

                                progressDialog.dismiss();
                            } else {
                                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.softbeep);
                                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                                mp.start();
                                progressDialog.dismiss();
                                NotFound();
                            }
                        } else {

                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.softbeep);
                            mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                            mp.start();

                            progressDialog.dismiss();
                            NotFound();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        NotFound();
                    }
                } else {
                    progressDialog.dismiss();
                    NotFound();
                }
            }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

    }


    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Captures whatever default handler was installed when this object was created, so
         * onCreate must build it before replacing the default.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + thread.getName(), ex);
            // The null check covers a process with no earlier default handler; forwarding lets
            // that handler still deal with the crash after logging.
            if (previous != null) previous.uncaughtException(thread, ex);
        }
    }

}
