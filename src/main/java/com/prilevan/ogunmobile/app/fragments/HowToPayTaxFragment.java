/*
 * Shows the how-to-pay-tax text, rendered from an HTML string resource, and lets the user toggle
 * reading a fixed spoken text aloud with the platform TextToSpeech engine. The check flag records
 * whether the next press of the speak button starts reading (true) or stops it (false). onClick
 * and onPause both reset that flag, the button image and the status text together, so the three
 * stay in step. A heading view blinks and cycles its text colour for as long as the view exists,
 * and onDestroyView cancels the colour animator and shuts the speech engine down.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

public class HowToPayTaxFragment extends Fragment {

    /**
     * Kept so that onViewCreated and blinkText2 can look up child views after onCreateView has
     * returned.
     */
    private View viewInflate;
    TextToSpeech ttobj;
    TextView speak_status, contentView;
    Button cmdSpeak;
    ObjectAnimator textColorAnim;
    float pitch = -5.0f, speechRate = -5.0f;
    /**
     * True means idle, so a press starts reading; false means reading was started, so a press
     * stops it.
     */
    Boolean check = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewInflate = inflater.inflate(R.layout.fragment_how_to_pay_tax, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView contentView = (TextView) viewInflate.findViewById(R.id.about_content);
        contentView.setText(Html.fromHtml(getString(R.string.how_to_pay_tax)));

        //initialize view controls
        cmdSpeak = (Button) viewInflate.findViewById(R.id.cmdSpeak);
        cmdSpeak.setOnClickListener(readText);

        speak_status = (TextView) viewInflate.findViewById(R.id.speak_status);
        // Engine setup finishes asynchronously, so pitch, rate and language are applied in onInit
        // rather than here. The language is set only when status is not ERROR, while pitch and
        // rate are set whatever the status.
        ttobj = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ttobj.setPitch(pitch);
                ttobj.setSpeechRate(speechRate);
                if (status != TextToSpeech.ERROR) {
                    ttobj.setLanguage(Locale.US);
                }
            }

        });


        blinkText2();
    }

    private View.OnClickListener readText = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cmdSpeak) {

                if (check) {
                    check = false;
                    cmdSpeak.setBackgroundResource(R.drawable.stop);
                    speak_status.setText("Started Reading...");
                    String toSpeak = spokenTexts.TAX;
                    // QUEUE_FLUSH drops anything still queued, so each start begins the text from
                    // the top instead of appending to an earlier run.
                    ttobj.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

                } else {
                    check = true;

                    speak_status.setText("Cancelled Reading...");
                    cmdSpeak.setBackgroundResource(R.drawable.speaker);
                    ttobj.stop();

                }
            }
        }
    };


    public void blinkText2() {
        TextView myText;
        myText = (TextView) viewInflate.findViewById(R.id.tvintroduction);

        // Alpha runs from fully transparent to opaque over 300 ms, then REVERSE with INFINITE
        // repeats fades it back out, giving a steady blink.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300); //You can manage the time of the blink with this parameter
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        myText.startAnimation(anim);

        // The "textColor" property makes the animator call setTextColor. ArgbEvaluator blends each
        // colour channel separately, so the text shifts through green-to-black shades over 1000 ms
        // and back, instead of stepping through raw integer values.
        textColorAnim = ObjectAnimator.ofInt(myText, "textColor", Color.GREEN, Color.BLACK);
        textColorAnim.setDuration(1000);
        textColorAnim.setEvaluator(new ArgbEvaluator());
        textColorAnim.setRepeatCount(ValueAnimator.INFINITE);
        textColorAnim.setRepeatMode(ValueAnimator.REVERSE);
        textColorAnim.start();

    }

    @Override
    public void onPause() {

        // Speech is stopped whenever the fragment leaves the foreground, so the reading does not
        // continue behind another screen.
        if (ttobj != null) {
            ttobj.stop();
        }
        if (!check) {
            // Reading stopped with the pause, so the button goes back to starting it.
            check = true;
            speak_status.setText("Cancelled Reading...");
            cmdSpeak.setBackgroundResource(R.drawable.speaker);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The colour animator repeats forever, so it must be cancelled here or it keeps driving
        // the TextView after the view is torn down. shutdown releases the speech engine created in
        // onViewCreated.
        textColorAnim.cancel();
        if (ttobj != null) {
            ttobj.shutdown();
        }
        super.onDestroyView();
    }
}
