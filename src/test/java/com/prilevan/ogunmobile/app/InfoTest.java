/*
 * Exercises the dashboard's information items. These are the how-to pages that read aloud and
 * blink, About Us with its logo span and alternating zoom, the theme list that recreates the
 * dashboard, the email and text relays, rating, the update check and the floating menu. Private
 * fragment fields named ttobj, textColorAnim, animZoomIn and animZoomOut are read by reflection,
 * so renaming any of them breaks these tests. composer follows a relay screen to the SENDTO intent
 * it starts.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;
import com.prilevan.ogunmobile.app.activity_bona.TextUs;
import com.prilevan.ogunmobile.app.activity_bona.email;
import com.prilevan.ogunmobile.app.fragments.AboutUsFragment;
import com.prilevan.ogunmobile.app.fragments.TaxPayerRegistration;
import com.prilevan.ogunmobile.app.utility.spokenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InfoTest extends AppTest {

    /**
     * Reads the fragment's private TextToSpeech so that its shadow can report what was spoken or
     * stopped.
     */
    static TextToSpeech speech(Fragment page) {
        return ReflectionHelpers.getField(page, "ttobj");
    }

    @Test
    public void howToPagesShowTheirTextAndReadItAloudOnDemand() {
        // These three arrays run in parallel: index i pairs a drawer item with its spoken and its
        // shown text.
        int[] items = {R.id.drawer_pay_tax, R.id.drawer_obtain_tcc};
        String[] spoken = {spokenTexts.TAX, spokenTexts.TCC};
        String[] shown = {"File your Annual Tax Returns", "A Tax Clearance Certificate (TCC)"};
        for (int i = 0; i < items.length; i++) {
            DashboardActivity dashboard = dashboardAt(items[i]);
            assertTrue(text(dashboard, R.id.about_content).contains(shown[i]));
            ShadowTextToSpeech speaker = shadowOf(speech(StartTest.shown(dashboard)));
            // The speak button toggles, so the first tap starts reading and the second cancels it
            // and stops the engine.
            dashboard.findViewById(R.id.cmdSpeak).performClick();
            assertEquals("Started Reading...", text(dashboard, R.id.speak_status));
            assertEquals(spoken[i], speaker.getLastSpokenText());
            dashboard.findViewById(R.id.cmdSpeak).performClick();
            assertEquals("Cancelled Reading...", text(dashboard, R.id.speak_status));
            assertTrue(speaker.isStopped());
        }
    }

    @Test
    public void howToPagesStillReadAloudAfterTheAppComesBackAndStopBlinkingWhenLeft() {
        int[] items = {R.id.drawer_pay_tax, R.id.drawer_obtain_tcc};
        String[] spoken = {spokenTexts.TAX, spokenTexts.TCC};
        for (int i = 0; i < items.length; i++) {
            // The controller is kept so the dashboard can be sent to the background and brought
            // back.
            ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
            DashboardActivity dashboard = controller.get();
            pass(500);
            StartTest.pickDrawerItem(dashboard, items[i]);
            Fragment page = StartTest.shown(dashboard);
            dashboard.findViewById(R.id.cmdSpeak).performClick();
            // After the stop and return, the next tap starts reading again rather than cancelling,
            // and the engine is still alive.
            controller.pause().stop().restart().resume();
            dashboard.findViewById(R.id.cmdSpeak).performClick();
            ShadowTextToSpeech speaker = shadowOf(speech(page));
            assertEquals("Started Reading...", text(dashboard, R.id.speak_status));
            assertEquals(spoken[i], speaker.getLastSpokenText());
            assertFalse(speaker.isShutdown());

            // The animator is read before leaving the page, because choosing the main item
            // replaces that page.
            Animator blinking = ReflectionHelpers.getField(page, "textColorAnim");
            // Moving away from the page must stop its blinking.
            StartTest.pickDrawerItem(dashboard, R.id.drawer_main);
            assertFalse(blinking.isStarted());
        }
    }

    @Test
    public void aboutUsShowsTheVersionTheTextWithItsLogoAndTakesTurnsZooming() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_about_us);
        AboutUsFragment about = (AboutUsFragment) StartTest.shown(dashboard);
        assertEquals("Revenue Mobile version 1.0", text(dashboard, R.id.about_title));
        Spanned content = (Spanned) ((TextView) dashboard.findViewById(R.id.about_content)).getText();
        // The About text carries exactly one ImageSpan.
        assertEquals(1, content.getSpans(0, content.length(), ImageSpan.class).length);

        // Tapping the logo reads the About text aloud.
        dashboard.findViewById(R.id.imgLogo).performClick();
        assertEquals(spokenTexts.ABOUTUS, shadowOf(speech(about)).getLastSpokenText());

        View logo = dashboard.findViewById(R.id.profile_image);
        Animation zoomIn = ReflectionHelpers.getField(about, "animZoomIn");
        Animation zoomOut = ReflectionHelpers.getField(about, "animZoomOut");
        Animation[] turns = new Animation[3];
        // Calling onAnimationEnd by hand stands for each zoom finishing. The logo's animation must
        // alternate, with zoom-in coming first.
        for (int i = 0; i < turns.length; i++) {
            about.onAnimationEnd(logo.getAnimation());
            turns[i] = logo.getAnimation();
        }
        assertTrue(turns[0] == zoomIn && turns[1] == zoomOut && turns[2] == zoomIn);
    }

    @Test
    public void aChosenThemeComesBackWithTheDashboard() {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity before = controller.get();
        pass(500);
        StartTest.pickDrawerItem(before, R.id.drawer_settings);
        ListView themes = (ListView) before.findViewById(android.R.id.list);
        // Ten themes are offered.
        assertEquals(10, themes.getAdapter().getCount());
        pass(3000);
        // Recreating an activity needs its frames; the home screen's endless logo flips are over.
        ShadowChoreographer.setPaused(false);
        // Picking position 2 is expected to save THEME as 3 and recreate the dashboard with that
        // theme.
        themes.performItemClick(themes.getAdapter().getView(2, null, themes), 2, 2);
        // Idling the looper lets the recreation run.
        shadowOf(Looper.getMainLooper()).idle();

        // The controller now returns the recreated dashboard, which is a new instance.
        DashboardActivity after = controller.get();
        assertTrue(after != before);
        assertEquals(3, after.getSharedPreferences("VALUES", 0).getInt("THEME", 0));
        TypedValue primary = new TypedValue();
        // The recreated dashboard's theme must resolve colorPrimary to the chosen theme's colour.
        after.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(0xFFD32F2F, primary.data);
    }

    /**
     * The relay screen is built from the intent its parent started. It must finish itself, and it
     * hands on an ACTION_SENDTO intent that is returned for its data.
     */
    static Intent composer(android.app.Activity from, Class<? extends android.app.Activity> relay) {
        android.app.Activity opened = started(from, relay);
        assertTrue(opened.isFinishing());
        Intent intent = shadowOf(opened).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        return intent;
    }

    @Test
    public void emailAndTextUsOpenTheComposersAddressedToTheService() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_email_us);
        // The email drawer item, the text drawer item and the toolbar's send-mail item each reach
        // a composer through their relay screen.
        assertEquals("mailto:info@revenue.example", composer(dashboard, email.class).getDataString());
        StartTest.pickDrawerItem(dashboard, R.id.drawer_text_us);
        assertEquals("smsto:08000000000", composer(dashboard, TextUs.class).getDataString());
        shadowOf(dashboard).clickMenuItem(R.id.sendMail);
        assertEquals("mailto:info@revenue.example", composer(dashboard, email.class).getDataString());
    }

    @Test
    public void rateThisAppAsksWhenOnlineAndSaysSoWhenOffline() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_main);
        shadowOf(dashboard).clickMenuItem(R.id.ratethisapp);
        assertEquals("Rate this app", dialogTitle());

        // Clearing the active network makes the rate action show an offline dialog, whose title
        // sits in the appcompat alertTitle view.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        shadowOf(dashboard).clickMenuItem(R.id.ratethisapp);
        assertEquals("Oops !!!", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aForcedUpdateCheckSaysTheAppIsUpToDate() {
        // The update drawer item shows the check dialog, and the toolbar's update item forces a
        // check that reports the app is current.
        DashboardActivity dashboard = dashboardAt(R.id.drawer_check_update);
        assertEquals("Check for Update", dialogTitle());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        shadowOf(dashboard).clickMenuItem(R.id.checkupdate);
        pass(100);
        assertEquals("You are using the latest version of this app.",
                shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void theFloatingButtonsOpenTheirScreens() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_main);
        ViewGroup content = (ViewGroup) dashboard.findViewById(android.R.id.content);
        // Tapping every floating action button in the content root opens the floating menu.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatingActionButton) {
                content.getChildAt(i).performClick();
            }
        }
        // The menu's buttons are clickable only after its opening animation has run, and they are
        // then found by tag.
        pass(1000);
        content.findViewWithTag("TaxPayer").performClick();
        pass(200);
        assertTrue(StartTest.shown(dashboard) instanceof TaxPayerRegistration);
        content.findViewWithTag("about_us").performClick();
        pass(200);
        assertTrue(StartTest.shown(dashboard) instanceof AboutUsFragment);
        content.findViewWithTag("email_us").performClick();
        assertEquals("mailto:info@revenue.example", composer(dashboard, email.class).getDataString());
    }
}
