/*
 * Shows the registered taxpayer's profile read from "RegPayer" shared preferences. onCreate copies
 * the stored fields into the static userDetails holder, fills the labels, decodes Pix into the
 * profile image, then slides the photo down, moves the logo, flips the photo and blinks the intro
 * text without end. Email and Address come from userDetails without being read from preferences
 * here. getUserDetails loads every field from the TaxPayer SQLite table by _id, and delete removes
 * a row; onCreate calls neither. It also installs the same chained uncaught-exception logger as
 * the TCC screen.
 */
package com.prilevan.ogunmobile.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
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

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.SQLite_Database_Controller.DBHelper;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.utils.userDetails;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity extends AppCompatActivity implements Animation.AnimationListener {

    private CircleImageView profilePic;
    private CircleImageView imgLogo;
    TextView myTitle, myTIN, mySurname, myFirstName, myOtherNames, myPhoneNo, myEmail, myAddress;

    /**
     * The activity is the listener of both animations; its callbacks do nothing.
     */
    Animation animSideDown, animMove;

    /**
     * Both are reassigned on every getUserDetails or delete call rather than held open between
     * calls.
     */
    DBHelper dbhelper;
    Cursor cursor;
    LinearLayout currentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Built from the statics as they stand, e.g. app name, a newline, then "Ogun State".
            getSupportActionBar().setTitle(stateDetails.AppName+" \n" + stateDetails.stateName +" State");

        }

        myTitle = (TextView) findViewById(R.id.myTitle);
        myTIN = (TextView) findViewById(R.id.myTIN);
        mySurname = (TextView) findViewById(R.id.mySurname);
        myFirstName = (TextView) findViewById(R.id.myFirstname);
        myOtherNames = (TextView) findViewById(R.id.myOtherNames);
        myPhoneNo = (TextView) findViewById(R.id.myPhoneNo);
        profilePic = (CircleImageView) findViewById(R.id.profile_image);
        myEmail= (TextView) findViewById(R.id.myEmail);
        myAddress= (TextView) findViewById(R.id.myAddress);

        SharedPreferences prefs = getSharedPreferences("RegPayer",
                Context.MODE_PRIVATE);

        userDetails.Title = prefs.getString("Title", "");
        userDetails.TIN = prefs.getString("TIN", "");
        userDetails.Surname = prefs.getString("Surname", "");
        // The key is "Firstname" with a lowercase n, unlike the field name.
        userDetails.FirstName = prefs.getString("Firstname", "");
        userDetails.OtherNames = prefs.getString("OtherNames", "");
        userDetails.PhoneNo = prefs.getString("PhoneNo", "");
        userDetails.Pix = prefs.getString("Pix", "");

        if (userDetails.TIN != "" && userDetails.TIN != null) {
        }

        // Line breaks are removed before display, e.g. "12\n34" shows as "1234".
        String TIN = userDetails.TIN.replace("\n", "");

        myTitle.setText(userDetails.Title);
        myTIN.setText(TIN);
        mySurname.setText(userDetails.Surname);
        myFirstName.setText(userDetails.FirstName);
        myOtherNames.setText(userDetails.OtherNames);
        myPhoneNo.setText(userDetails.PhoneNo);
        // These two aren't read from preferences here, so they show whatever userDetails already
        // held; a null shows as empty text.
        myEmail.setText(userDetails.Email);
        myAddress.setText(userDetails.Address);

        // A stored picture string replaces the image in profile_image, the same view held in
        // profilePic.
        if(userDetails.Pix!="" && userDetails.Pix!=null){
            Bitmap bitmap= Utils.StringToBitMap(userDetails.Pix);
            ImageView img=(ImageView)findViewById(R.id.profile_image);
            img.setImageBitmap(bitmap);
        }

        currentLayout = (LinearLayout) findViewById(R.id.main_layout);
        imgLogo = (CircleImageView) findViewById(R.id.imgLogo);
        // Started at once by runSlideDownAnimation.
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        animSideDown.setAnimationListener(this);
        runSlideDownAnimation();

        // Must be loaded before changeProfilePic, which starts it on the logo; calling that method
        // earlier would pass a null animation.
        animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        animMove.setAnimationListener(this);

        changeProfilePic();
        blinkText2();

        Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
    }

   /**
    * Looks up one TaxPayer row by _id; if found, copies every column into the userDetails statics
    * and returns the first name, and with no row it returns "" and leaves the statics as they
    * were. Column names must match the table exactly, including "phone_numbeer"; getColumnIndex
    * gives -1 for a missing column, and getString(-1) throws.
    */
   public String getUserDetails(String ID){
        String firstName="";
        try{
            dbhelper=new DBHelper(this);
            SQLiteDatabase db = dbhelper.getReadableDatabase();

            String selectQuery = "SELECT  * FROM TaxPayer WHERE _id = ?";

            // The id is bound to the placeholder rather than spliced into the SQL text;
            // String.valueOf turns a null id into "null".
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID)});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                firstName = cursor.getString(cursor.getColumnIndex("firstname"));
                userDetails.Title = cursor.getString(cursor.getColumnIndex("title"));
                userDetails.TIN = cursor.getString(cursor.getColumnIndex("tin"));
                userDetails.Surname=cursor.getString(cursor.getColumnIndex("surname"));
                userDetails.FirstName=cursor.getString(cursor.getColumnIndex("firstname"));
                userDetails.OtherNames=cursor.getString(cursor.getColumnIndex("othernames"));
                userDetails.PhoneNo=cursor.getString(cursor.getColumnIndex("phone_numbeer"));
                userDetails.Pix=cursor.getString(cursor.getColumnIndex("pix"));
                userDetails.Address=cursor.getString(cursor.getColumnIndex("address"));
                userDetails.Email=cursor.getString(cursor.getColumnIndex("email"));
            }

        }finally {
            // If rawQuery throws, cursor may be null or left from an earlier call here.
            cursor.close();
            dbhelper.close();
        }

        return firstName;
    }

    /**
     * Removes the row whose _id matches, as a bound argument; any exception is swallowed, and the
     * helper is closed either way.
     */
    public void delete(String id){
        try{
            dbhelper=new DBHelper(this);
            SQLiteDatabase db = dbhelper.getReadableDatabase();

            db.delete("TaxPayer", "_id=?", new String[]{String.valueOf(id)});
        }catch(Exception e){

        }
        dbhelper.close();


    }

    public void runSlideDownAnimation() {
        // Made visible before the animation starts so the slide is seen.
        profilePic.setVisibility(View.VISIBLE);
        profilePic.startAnimation(animSideDown);
    }

    /**
     * Fades intro text from invisible to full over 300 ms after a 200 ms delay, then reverses
     * without end, so it pulses until the view's animation is cleared.
     */
    public void blinkText2() {
        TextView myText = (TextView) findViewById(R.id.icmaintro);

        Animation anim = new AlphaAnimation(0.0f, 1.0f);

        anim.setDuration(300L);
        anim.setStartOffset(200L);

        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        myText.startAnimation(anim);
    }

    /**
     * Empty; the toolbar is set up directly in onCreate.
     */
    void SetToolBar() {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        // The up arrow acts as back and the press counts as handled; other items go to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);

        }

        return result;
    }


    /**
     * Starts the move animation on the logo and flips the photo 90 degrees and back with an
     * overshoot, 750 ms each way, keeping the same image.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void changeProfilePic() {

        imgLogo.startAnimation(animMove);
        profilePic.animate().rotationY(90).setDuration(750)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        profilePic.animate().rotationY(0).setDuration(750)
                                .setInterpolator(new OvershootInterpolator());
                    }
                });
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Both branches are empty, so finishing either animation triggers nothing.
        if (animation == animSideDown) {

        }

        if (animation == animMove) {
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Same chained logger as in the TCC screen: it logs and then hands on to the handler current
     * at construction, so each onCreate adds a link.
     */
    private static class MyThreadUncaughtExceptionHandler implements
            Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("Oops",
                    "Received exception '"
                            + ex.getMessage()
                            + "' from thread "
                            + thread.getName(), ex);
            if (previous != null) previous.uncaughtException(thread, ex);

        }
    }

}
