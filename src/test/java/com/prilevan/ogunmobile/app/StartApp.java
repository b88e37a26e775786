/*
 * Drives the app from its launcher screen under Robolectric, with native graphics on a fixed 411
 * by 731 dp xxhdpi screen. It closes the navigation drawer without animation and draws the
 * dashboard's whole decor view into a bitmap. It then writes that bitmap as a PNG and prints the
 * action bar title.
 */
package com.prilevan.ogunmobile.app;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): runs the launcher under Robolectric, follows it to the dashboard
 * and saves a screenshot of it as target/dashboard.png, with the first-run drawer closed again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        DashboardActivity dashboard = StartTest.startFromLauncher();
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        pass(1000);
        View screen = dashboard.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws. Try-with-resources
        // closes the file even when compress fails.
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Dashboard \"" + dashboard.getSupportActionBar().getTitle() + "\" saved to target/dashboard.png");
    }
}
