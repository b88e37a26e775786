/*
 * Fragment that shows an HTML guide with an introduction line that fades and shifts between green
 * and black without end. A button toggles reading a fixed text aloud, and a status line reports
 * each start and cancel. onViewCreated builds the views, the animations and the speech engine.
 * onPause stops speech and resets the button and status, and onDestroyView cancels the colour
 * animator and shuts the engine down.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.utility.spokenTexts;

import java.util.Locale;

/**
 * Shows how to obtain a TCC, with an option to read it aloud.
 */
public class HowToObtainTccFragment extends Fragment {

    /**
     * Kept as a field so onDestroyView can cancel it; it is created in blinkText2.
     */
    ObjectAnimator textColorAnim; //blinking text android

    private View viewInflate;

    TextToSpeech ttobj;
    /**
     * Applied in onInit whatever the init status; only the language is set conditionally.
     */
    float pitch    = -5;
    float speechRate=-5;

    Button cmdSpeak;// speaker button image

    TextView contentView,speak_status; //speech status text

    /**
     * True while idle, so the next click starts reading; false once reading has started, so the
     * next click cancels it.
     */
    Boolean check = true; //used for talking effects

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        viewInflate = inflater.inflate(R.layout.fragment_how_to_obtain_tcc, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = (TextView) viewInflate.findViewById(R.id.about_content);
        contentView.setText(Html.fromHtml(getString(R.string.how_to_obtain_tcc)));

        cmdSpeak = (Button) viewInflate.findViewById(R.id.cmdSpeak);
        cmdSpeak.setOnClickListener(readText);

        speak_status = (TextView) viewInflate.findViewById(R.id.speak_status);

        // Must run before the view can be destroyed, since onDestroyView cancels textColorAnim
        // without a null check.
        blinkText2(); //text blinking

        //text 2 speak object
        ttobj = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ttobj.setPitch(pitch);
                ttobj.setSpeechRate(speechRate);
                if(status != TextToSpeech.ERROR){
                    ttobj.setLanguage(Locale.US);
                }
            }
        });
    }

    private View.OnClickListener readText =  new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int v_id = v.getId();
            if(v_id == R.id.cmdSpeak) {
                // Starting uses QUEUE_FLUSH, dropping anything queued, and shows the stop icon and
                // "Started Reading..."; the other branch stops speech and restores the speaker
                // icon.
                if(check){
                    check = false;
                    cmdSpeak.setBackgroundResource(R.drawable.stop);
                    speak_status.setText("Started Reading...");
                    ttobj.speak(
                            spokenTexts.TCC,
                            TextToSpeech.QUEUE_FLUSH,
                            null);
                }else{
                    check = true;
                    speak_status.setText("Cancelled Reading...");
                    cmdSpeak.setBackgroundResource(R.drawable.speaker);
                    ttobj.stop();
                }
            }
        }
    };

    @Override
    public void onPause() {
        // Stops speech on pause; the engine is shut down with the view that created it.
        if(ttobj !=null){
            ttobj.stop();
        }
        if(!check){
            // Reading stopped with the pause, so the button goes back to starting it.
            check = true;
            speak_status.setText("Cancelled Reading...");
            cmdSpeak.setBackgroundResource(R.drawable.speaker);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The colour animator repeats forever, so it is cancelled here or it would keep setting
        // the colour of the discarded view.
        textColorAnim.cancel();
        if(ttobj !=null){
            ttobj.shutdown();
        }
        super.onDestroyView();
    }

    public void blinkText2(){
        TextView myText = (TextView)viewInflate.findViewById(R.id.tvintroduction);
        // fade in/out animation
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // assign animation to the textview
        myText.startAnimation(anim);

        // color animation
        textColorAnim = ObjectAnimator.ofInt(myText, "textColor", Color.GREEN, Color.BLACK);
        textColorAnim.setDuration(1000);
        textColorAnim.setEvaluator(new ArgbEvaluator());
        // These view-animation constants have the same values as ValueAnimator's INFINITE and
        // REVERSE, so each one-second pass goes green to black and then back.
        textColorAnim.setRepeatCount(Animation.INFINITE);
        textColorAnim.setRepeatMode(Animation.REVERSE);
        textColorAnim.start();
    }
}
