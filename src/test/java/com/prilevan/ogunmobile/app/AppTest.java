package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import revenueservice.RevenueService;

/**
 * Shared setup of the job tests: the revenue service stand-in runs in-process, Robolectric's
 * MediaPlayer gets media info for the app's sounds, and animation frames run only as the clock is
 * advanced (the logo flips of the app's screens restart themselves without end).
 */
public abstract class AppTest {

    @BeforeClass
    public static void startService() {
        // Started once per test class, before any screen calls it.
        RevenueService.start();
    }

    /** What reaches the handler that was the default before the app's screens opened. */
    static final List<Throwable> handedOn = new ArrayList<>();

    @Before
    public void setUpHost() {
        // Installed before the screens are built, so this is the handler they replace and must
        // hand crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> handedOn.add(crash));
        // Paused frames keep the endless logo animations from occupying the looper; pass()
        // advances time instead.
        ShadowChoreographer.setPaused(true);
        // Every sound source gets a 200 ms duration and no preparation delay, so no real media
        // file is needed.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Lets time pass on the main looper a frame at a time, so that each frame's layout runs. */
    public static void pass(long millis) {
        // Steps of 16 ms, about one frame each, rounded up: pass(100) runs 7 steps, 112 ms.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper until the condition holds, while background work and the service answer. */
    public static void waitFor(BooleanSupplier condition) {
        // Real time limits the wait, because background threads and the service run on the wall
        // clock, not on the looper's.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            pass(16);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives the background threads real time between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An uncaught exception passes the screens' handlers on to the one they replaced. */
    static void assertCrashesAreHandedOn() {
        Throwable crash = new RuntimeException("crash");
        // Calls whichever handler is now the default, normally one installed by a screen.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertTrue(handedOn.contains(crash));
    }

    /** Gives the answers still under way a second to arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true only after a second of real time, while the looper keeps
        // running.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The dashboard as the launcher leaves it, with the given drawer item picked. */
    public static DashboardActivity dashboardAt(int drawerItem) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Lets the opening animations and the first layouts run before the drawer is used.
        pass(500);
        StartTest.pickDrawerItem(dashboard, drawerItem);
        return dashboard;
    }

    /** The activity that the given one started last, built and shown as the framework would. */
    public static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) {
        // Takes the intent off the queue, so a second call for the same start sees the next one or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Title of the latest dialog: a SweetAlertDialog's, or an AlertDialog's. */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        // A dialog without title_text is taken to be an AlertDialog; any other kind fails the
        // cast.
        return title != null ? title.getText().toString() : shadowOf((android.app.AlertDialog) dialog).getTitle().toString();
    }

    public static void confirmSweetDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the latest dialog. */
    public static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any dialog kind that is not listed here fails the cast.
        if (dialog instanceof com.afollestad.materialdialogs.MaterialDialog) {
            ((com.afollestad.materialdialogs.MaterialDialog) dialog).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        // Lets the click's handlers and posted work run before the test checks anything.
        pass(100);
    }

    /** Types into the latest MaterialDialog's input and submits it. */
    public static void answer(String input) {
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText(input);
        positive();
    }

    /** Chooses the spinner's item with the given text and lets its listener run. */
    public static void select(android.app.Activity activity, int spinnerId, String item) {
        android.widget.Spinner spinner = (android.widget.Spinner) activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched by their string form, so they must display as the given text.
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                // The listener runs from the looper, which the following pass advances.
                spinner.setSelection(i);
                pass(100);
                return;
            }
        }
        // A missing item fails at once instead of leaving the old selection.
        throw new AssertionError(item + " is not offered");
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
