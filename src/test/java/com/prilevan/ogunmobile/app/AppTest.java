package com.prilevan.ogunmobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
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
        RevenueService.start();
    }

    @Before
    public void setUpHost() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Lets time pass on the main looper a frame at a time, so that each frame's layout runs. */
    public static void pass(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper until the condition holds, while background work and the service answer. */
    public static void waitFor(BooleanSupplier condition) {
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
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
