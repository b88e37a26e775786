/*
 * Fragment that shows the app name with its installed version name, an HTML text with one inline
 * image, a logo image that zooms in and out without end, and a button that reads a fixed text
 * aloud. Two flags hold its state: flag picks the next zoom when one ends, and check tells whether
 * a click should start or stop speech. onPause stops speech and resets the button, and
 * onDestroyView shuts the speech engine down. onViewCreated also installs a process-wide
 * uncaught-exception handler that logs and passes on.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.utility.spokenTexts;

import java.util.Locale;

/**
 * Shows information about the app.
 */
public class AboutUsFragment extends Fragment implements android.view.animation.Animation.AnimationListener {
	
    /**
     * Root view from onCreateView, kept so onViewCreated can look up the child views in it.
     */
    private View viewInflate;


    /**
     * False means the next finished animation starts a zoom-in, true means a zoom-out.
     */
    public boolean flag = false;

    //Speech handlers
    TextToSpeech ttobj;
    /**
     * Applied in onInit whatever the init status; only the language is set conditionally.
     */
    float pitch    = -5;
    float speechRate=-5;

    Animation animZoomOut,animZoomIn,animMove;
    Button imgLogo;//Image logo
    Button cmdSpeak;

    /**
     * True while idle, so the next logo click starts speech; false while speech was started, so
     * the next click stops it.
     */
    Boolean check = true; //used for talking effects
    ImageView profile_image2;

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        viewInflate = inflater.inflate(R.layout.fragment_about_us, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        String title;
        // If the package lookup fails, the title falls back to the bare app name with no version.
        PackageManager manager = getActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
            title = String.format("%s version %s", getString(R.string.app_name),
                    info.versionName);
            
        } catch (PackageManager.NameNotFoundException e) {

            // using lable instead
            title = getString(R.string.app_name);
        }

        TextView titleView = (TextView) viewInflate.findViewById(R.id.about_title);
        
        titleView.setText(title);

        TextView contentView = (TextView) viewInflate.findViewById(R.id.about_content);
        
        // The ImageGetter resolves the img tags in the HTML string; it yields a drawable for only
        // one source name.
        contentView.setText(Html.fromHtml(getString(R.string.about_us_content),
                 new ImageGetter(),
                null));

        //instantiate some resources
        imgLogo = (Button) viewInflate.findViewById(R.id.imgLogo);
        // One listener serves both the logo button and the profile image, branching on the view
        // id.
        imgLogo.setOnClickListener(youClicked);

        profile_image2 = (ImageView) viewInflate.findViewById(R.id.profile_image);
        profile_image2.setOnClickListener(youClicked);
        
        //view animations
        animZoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
        // The fragment listens to both animations so that onAnimationEnd can chain one after the
        // other.
        animZoomOut.setAnimationListener(this);

        animZoomIn =  AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        animZoomIn.setAnimationListener(this);

        // Starts the zoom cycle; onAnimationEnd keeps it going for as long as the view exists.
        call_Animation();
        
        //speech object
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

        // Sets the default handler for all threads, which logs uncaught exceptions and hands them on.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());

    }

    private View.OnClickListener youClicked =  new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int v_id = v.getId();
            if(v_id == R.id.profile_image) {
                profile_image2.startAnimation(animZoomOut);
            }
            if(v_id == R.id.imgLogo) {
                // Starting speech uses QUEUE_FLUSH, which drops anything queued, and swaps the
                // icon to stop; stopping restores the speaker icon.
                if(check){
                    check = false;
                    imgLogo.setBackgroundResource(R.drawable.stop);
                    ttobj.speak(
                            spokenTexts.ABOUTUS,
                            TextToSpeech.QUEUE_FLUSH,
                            null);
                }else{
                    check = true;
                    imgLogo.setBackgroundResource(R.drawable.speaker);
                    ttobj.stop();
                }
            }
        }
    };
    private void call_Animation() {
        //logo animation
        profile_image2.startAnimation(animZoomIn);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == animZoomOut) {
        }
        if (animation == animZoomIn) {
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The logo zooms in and out by turns.
        if(!flag)
        {
            // Trace from the first zoom-in with flag false: in, then in again (flag true), then
            // out (flag false), then in, then out, and so on. A tap on the profile image starts a
            // zoom-out, and the chain carries on from the current flag.
            profile_image2.startAnimation(animZoomIn);
            flag = true;
        }
        else
        {
            profile_image2.startAnimation(animZoomOut);
            flag = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onPause() {
        // Speech stops on pause; the engine is shut down with the view that created it.
        if(ttobj !=null){
            ttobj.stop();
        }
        if(!check){
            // Speech stopped with the pause, so the logo goes back to starting it.
            check = true;
            imgLogo.setBackgroundResource(R.drawable.speaker);
        }
        super.onPause();
    }

    /**
     * The engine is shut down here, and onViewCreated creates a new one when the view is built
     * again.
     */
    @Override
    public void onDestroyView() {
        if(ttobj !=null){
            ttobj.shutdown();
        }
        super.onDestroyView();
    }

    /**
     * Returns null for any source other than the one it knows.
     */
    private class ImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (source.equals(
                    "icma_logo.png")) {
            	int imageId =  R.drawable.icma_logo;
            	drawable = getResources().getDrawable(imageId);
                // Draws the image at half its intrinsic size, e.g. a 200×100 image gets bounds of
                // 100×50.
                drawable.setBounds(
                        0,
                        0,
                        drawable.getIntrinsicWidth() / 2,
                        drawable.getIntrinsicHeight() / 2
                );
            }
            return drawable;
        }
    }
    
    private static class MyThreadUncaughtExceptionHandler implements
            Thread.UncaughtExceptionHandler {
        /**
         * Captured when the handler is created, before it is installed, so it chains to whichever
         * default was set then. If the view is created twice, the chain holds two of these
         * handlers and the exception is logged twice.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        public void uncaughtException(Thread thread, Throwable ex) {
            // Logs the exception, then hands it on to the previous handler.
            Log.e("Oops", "Received exception '" + ex.getMessage()
                    + "' from thread " + thread.getName(), ex);
            // With no earlier handler, the exception is only logged.
            if (previous != null) previous.uncaughtException(thread, ex);
        }

    }
    
}
