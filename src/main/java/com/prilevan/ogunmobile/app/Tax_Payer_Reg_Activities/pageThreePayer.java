/*
 * Collects the third page of the taxpayer registration: birth date, marital status, gender, tax
 * ID, and employer or business details. onCreate finds the views, hides fields according to
 * Variables.__payerType, then refills every field from the Variables statics so that entries
 * survive moving back and forth between pages. One click listener handles the date field, which
 * opens a date picker, and Previous, which saves to Variables and goes back. The same listener
 * handles Next, which checks month, year, day, marital status and gender before saving and opening
 * pageFourPayer. The views sit in static fields, and Variables holds the form state shared across
 * the registration pages.
 */
package com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class pageThreePayer extends AppCompatActivity {
    /**
     * Being static, these view fields hold the views of whichever instance ran onCreate last.
     */
    public static EditText tvdateDisplay;
    public static EditText etDay, etYear;
    public static Spinner spinMaritalStatus;
    public static Spinner etGender, spinnerMonth;
    public static EditText etJTBUtin;
    public static EditText etEmployerName;
    public static EditText etBusinessName;
    public static EditText etBusinessAddress;
    public static Button cmdPrevious_page3, cmdNext_page3;
    public static int hour, min;
    private static final String TAG = "AnimationStarter";
    /**
     * Assigned this in onCreate, so it refers to the most recently created instance of this page.
     */
    public static Activity fa_Three;
    /**
     * Today's date as read in onCreate, with month zero-based as in Calendar; these are the date
     * picker's starting values.
     */
    public int day, month, year;
    SimpleDateFormat format;
    Calendar c;
    Time timeValue;
    /**
     * Set by any failed check of the current click; every click starts with it cleared.
     */
    Boolean flag = false;
    ObjectAnimator textColorAnim;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_three);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(stateDetails.stateName + " State " + stateDetails.AppName);
        fa_Three = this;
        c = Calendar.getInstance();
        // Setting Date Parameter Here
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // The date field opens a picker when clicked, through the shared listener, rather than
        // only taking typed text.
        tvdateDisplay = (EditText) findViewById(R.id.tvdateDisplay);
        tvdateDisplay.setOnClickListener(PageThree_to_Four_to_two);

        spinMaritalStatus = (Spinner) findViewById(R.id.spinMaritalStatus);
        etGender = (Spinner) findViewById(R.id.etGender);
        etJTBUtin = (EditText) findViewById(R.id.etJTBUtin);
        etEmployerName = (EditText) findViewById(R.id.etEmployerName);
        etBusinessName = (EditText) findViewById(R.id.etBusinessName);
        etBusinessAddress = (EditText) findViewById(R.id.etBusinessAddress);
        etDay = (EditText) findViewById(R.id.etDay);
        etYear = (EditText) findViewById(R.id.etYear);
        spinnerMonth = (Spinner) findViewById(R.id.spinnerMonth);

        cmdPrevious_page3 = (Button) findViewById(R.id.cmdPrevious_page3);
        cmdPrevious_page3.setOnClickListener(PageThree_to_Four_to_two);

        cmdNext_page3 = (Button) findViewById(R.id.cmdNext_page3);
        cmdNext_page3.setOnClickListener(PageThree_to_Four_to_two);

        // Must run after the views are found. A payer type other than the three handled names
        // leaves visibility as the layout sets it, and the switch needs a non-null string.
        controlControls(Variables.__payerType);

        // This sets the process-wide default handler, not just one for this thread; uncaught
        // exceptions are logged from then on, then handed on to the handler it replaced.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
        // Refills every field from Variables, so values saved by get_PageThree reappear when this
        // page is opened again.
        post_to_pageThree();
        blinkText2();
    }

    /**
     * Runs two endless animations on the welcome text. One fades the view from alpha 0 to 1 over
     * 300 ms after a 200 ms offset, reversing each cycle. The other moves the text colour from
     * green to black and back, one second each way.
     */
    public void blinkText2() {
        final TextView myText = (TextView) findViewById(R.id.welcome);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        myText.startAnimation(anim);

        textColorAnim = ObjectAnimator.ofInt(myText, "textColor", Color.GREEN, Color.BLACK);
        textColorAnim.setDuration(1000);
        // ArgbEvaluator blends each colour channel separately; plain int interpolation would step
        // through unrelated colours between the two packed values.
        textColorAnim.setEvaluator(new ArgbEvaluator());
        textColorAnim.setRepeatCount(Animation.INFINITE);
        textColorAnim.setRepeatMode(ValueAnimator.REVERSE);
        textColorAnim.start();
    }

    @Override
    protected void onDestroy() {
        // The colour animator repeats forever and holds the text view, so it is stopped before the
        // activity goes.
        textColorAnim.cancel();
        super.onDestroy();
    }

    /**
     * One listener serves Previous, Next and the date field. Validation runs only for Next.
     */
    private View.OnClickListener PageThree_to_Four_to_two = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            flag = false;

            // Saves the entered values before going back, without the checks below.
            if (id == R.id.cmdPrevious_page3) {
                get_PageThree();
                pageThreePayer.this.onBackPressed();
                return;
            }
            if (id == R.id.tvdateDisplay) {
                capture_DateOfBirth();
                return;
            }
            // do validation here

            if ((spinnerMonth.getSelectedItem().toString().equals("Month"))) {
                Toast.makeText(getApplicationContext(), "Select Month!", Toast.LENGTH_LONG).show();
                spinnerMonth.setPrompt("Select Month");
                spinnerMonth.requestFocus();
                flag = true;
            }

            if ((etYear.length()) <= 0) {
                etYear.setError("Year is required");
                flag = true;
                etYear.requestFocus();
            }

            if ((etDay.length()) <= 0) {
                etDay.setError("Day is required");
                flag = true;
                etDay.requestFocus();
            }

            if (id == R.id.cmdNext_page3) {
                Variables.__maritalStatus = spinMaritalStatus.getSelectedItem().toString();
                // The placeholder text must match the spinner entry exactly, spacing included, for
                // an unselected choice to be caught. The choice is written into Variables even
                // when a check fails.
                if ("--Please Select --".equals(Variables.__maritalStatus)) {
                    Toast.makeText(getApplicationContext(), "Marital Status is required!", Toast.LENGTH_LONG).show();
                    flag = true;
                }
                Variables.__gender = pageThreePayer.etGender.getSelectedItem().toString();
                if ("--Please Select --".equals(Variables.__gender)) {
                    Toast.makeText(getApplicationContext(), "Gender is required!", Toast.LENGTH_LONG).show();
                    flag = true;
                }
                // Any failed check keeps the user on this page, and nothing beyond the two spinner
                // values above is saved to Variables.
                if (flag) {
                    flag = false;
                } else {
                    get_PageThree();
                    Intent intent = new Intent(pageThreePayer.this, pageFourPayer.class);
                    // If pageFourPayer is already in the task, the screens above it are closed
                    // instead of another copy being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

        }
    };

    /**
     * Copies every field into the Variables statics that post_to_pageThree reads back. Month and
     * marital status are also kept as spinner positions, and gender as its item id, so their
     * selections can be restored.
     */
    public void get_PageThree() {
        Variables.__maritalStatus = spinMaritalStatus.getSelectedItem().toString();
        Variables.__MaritalStatusId = spinMaritalStatus.getSelectedItemPosition();
        Variables.__gender = etGender.getSelectedItem().toString();
        Variables.__GenderId = (int) etGender.getSelectedItemId();
        // Concatenate to build Date Time Object
        Variables.__dateOfBirth = DateTimePickerBona.dateTimePickerBona(etDay.getText().toString(), spinnerMonth.getSelectedItem().toString(), etYear.getText().toString());
        Variables.__dayOfBirth = etDay.getText().toString();
        Variables.__monthOfBirth = spinnerMonth.getSelectedItemPosition();
        Variables.__yearOfBirth = etYear.getText().toString();
        Variables.__jointTaxBoard = etJTBUtin.getText().toString();
        Variables.__employerName = etEmployerName.getText().toString();
        Variables.__BusinessName = etBusinessName.getText().toString();
        Variables.__businessAddress = etBusinessAddress.getText().toString();
    }

    // more error handling methods
    private static class MyThreadUncaughtExceptionHandler
            implements Thread.UncaughtExceptionHandler {
        /**
         * Read when the handler is constructed, which is before it is installed, so it is the
         * handler being replaced.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread t, Throwable ex) {
            Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + t.getName(), ex);
            // Forwarding keeps the earlier crash handling; with no earlier handler, the exception
            // is only logged.
            if (previous != null) previous.uncaughtException(t, ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.email, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Refresh is consumed here and does nothing on this page.
            case R.id.action_Refresh:
                return true;
            case android.R.id.home:
                // Up leaves the page like Previous but without calling get_PageThree, so current
                // entries are not stored.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Opens a picker on the date taken in onCreate and writes the chosen date into the date field
     * as dd/MM/yyyy.
     */
    public void capture_DateOfBirth() {
        DatePickerDialog dd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    // monthOfYear is zero-based, hence the +1. For example, 5 March 1990 arrives
                    // as (1990, 2, 5) and becomes "5/3/1990". The parse-and-format round trip then
                    // pads it to "05/03/1990".
                    String dateInString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    Date date = formatter.parse(dateInString);

                    tvdateDisplay.setText(formatter.format(date));
                } catch (Exception e) {

                }
            }
        }, year, month, day);
        dd.show();
    }

    public void post_to_pageThree() {
        tvdateDisplay.setText(Variables.__dateOfBirth);
        etDay.setText(Variables.__dayOfBirth);
        // Month and marital status are restored by spinner position, the same positions
        // get_PageThree stores.
        spinnerMonth.setSelection(Variables.__monthOfBirth);
        etYear.setText(Variables.__yearOfBirth);
        spinMaritalStatus.setSelection(Variables.__MaritalStatusId);
        etGender.setSelection(Variables.__GenderId);
        etJTBUtin.setText(Variables.__jointTaxBoard);
        etEmployerName.setText(Variables.__employerName);
        etBusinessName.setText(Variables.__BusinessName);
        etBusinessAddress.setText(Variables.__businessAddress);
    }

    /**
     * Shows the employer name only for employed payers, and the business name and address only for
     * self-employed ones. None of the three is shown for non-taxpayers.
     */
    public void controlControls(String taxPayerType) {
        switch (taxPayerType) {
            case "Employed": {
                etEmployerName.setVisibility(View.VISIBLE);
                etBusinessName.setVisibility(View.GONE);
                etBusinessAddress.setVisibility(View.GONE);
                break;
            }
            case "Self Employed": {
                etEmployerName.setVisibility(View.GONE);
                etBusinessName.setVisibility(View.VISIBLE);
                etBusinessAddress.setVisibility(View.VISIBLE);
                break;
            }
            case "Non Tax Payers": {
                etEmployerName.setVisibility(View.GONE);
                etBusinessName.setVisibility(View.GONE);
                etBusinessAddress.setVisibility(View.GONE);
                break;
            }

        }
    }


}
