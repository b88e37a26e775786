/*
 * Asks the user to choose a taxpayer type from a radio group and opens the matching confirmation
 * screen. The checked-change listener records whether anything is checked (setSelect) and the
 * checked button's index among the group's children (pos). The submit button reads both values,
 * opening ConfirmCompany for index 1 and ConfirmPersonal for any other index, while the clear
 * button unchecks the group. While the view exists, the welcome text blinks and cycles its colour.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.activity_bona.ConfirmCompany;
import com.prilevan.ogunmobile.app.activity_bona.ConfirmPersonal;

public class TaxPayerConfirmationOption extends Fragment implements View.OnClickListener {

    private static final String TAG = "AnimationStarter";
    private View container, welcome, profilePic, signIn;
    private Toolbar toolbar;
    private View viewInflate;
    Button submitBtn, clearBtn;
    Boolean flag = false;
    LinearLayout resultLinearLayout;
    int pos, pos1;
    private RadioGroup radioGroup;
    ObjectAnimator textColorAnim;
    String messageBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewInflate = inflater.inflate(R.layout.fragment_tax_payer_confirmation_option, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        radioGroup = (RadioGroup) viewInflate.findViewById(R.id.radioGroup);
        // Runs before the listener below is set, so it does not change setSelect.
        radioGroup.clearCheck();

        container = viewInflate.findViewById(R.id.container);
        welcome = viewInflate.findViewById(R.id.welcome);

        clearBtn = (Button) viewInflate.findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(this);

        submitBtn = (Button) viewInflate.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // On every RadioButton selection check the index of the selected RadioButton from the group by below method.
                setSelect = true;
                // findViewById(i) finds the checked button, and indexOfChild gives its position
                // among all the group's children. onClick maps that position to a screen.
                pos = radioGroup.indexOfChild(viewInflate.findViewById(i));
            }
        });

        blinkText2();

        // Replaces the default handler for the whole process. The new handler logs each uncaught
        // exception and then passes it to the handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
    }
    public void blinkText2()
    {

        TextView myText = (TextView) viewInflate.findViewById(R.id.welcome);
        // Fades from invisible to fully visible over 300 ms after a 200 ms delay, then back again,
        // without end.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        myText.startAnimation(anim);

        // ArgbEvaluator blends the colour channels separately. Without it, the packed colour ints
        // would be interpolated as plain numbers and would pass through unrelated colours.
        textColorAnim = ObjectAnimator.ofInt(myText, "textColor", Color.GREEN, Color.BLACK);
        textColorAnim.setDuration(1000);
        textColorAnim.setEvaluator(new ArgbEvaluator());
        // The Animation constants used here have the same values as ValueAnimator's INFINITE and
        // REVERSE.
        textColorAnim.setRepeatCount(Animation.INFINITE);
        textColorAnim.setRepeatMode(Animation.REVERSE);
        textColorAnim.start();
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {

            case R.id.clearBtn:
                radioGroup.clearCheck();
                // Must follow clearCheck: unchecking fires the checked-change listener, which sets
                // setSelect back to true.
                setSelect = false;
                break;

            case R.id.submitBtn:

                // Pressing submit with nothing checked only shows a toast.
                if (setSelect == true) {
                    switch (pos) {
                        case 0:

                            startActivity(new Intent(getActivity(), ConfirmPersonal.class));
                            break;

                        case 1:
                        startActivity(new Intent(getActivity(), ConfirmCompany.class));
                            break;

                        // Any index other than 0 or 1, such as the position of a child that is not
                        // a button, opens the personal screen.
                        default:

                            startActivity(new Intent(getActivity(), ConfirmPersonal.class));
                            break;
                    }
                } else {
                    Toast.makeText(getContext(), "Please Make Your Slection", Toast.LENGTH_SHORT).show();
                }
        }
    }
    /**
     * Becomes true once any check change is reported and false after clear; read by submit.
     */
    boolean setSelect = false;
    public void onClearme(View v) {
        setSelect = false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void showContainer() {
        // Fades the container to full opacity over one second. The end listener adds nothing
        // beyond the default behaviour.
        container.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
    }

    /**
     * Lets onWindowFocusChanged start the container fade only the first time focus is gained.
     */
    private Boolean playAnimation = true;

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
     * Passes the focus change on to the inflated view, then fades the container in on the first
     * gain of focus.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

        viewInflate.onWindowFocusChanged(hasFocus);
        if (hasFocus && playAnimation) {
            showContainer();
            playAnimation = false;
        }
    }

    /**
     * Logs each uncaught exception with its thread name, then forwards it to the default handler
     * captured when this instance was created, if there was one.
     */
    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        @Override
        public void uncaughtException(Thread thread,
                                      Throwable ex) {
            Log.e("Oops",
                    "Received exception '" + ex.getMessage() + "' from thread "
                            + thread.getName(), ex);
            if (previous != null) previous.uncaughtException(thread, ex);
        }
    }
}
