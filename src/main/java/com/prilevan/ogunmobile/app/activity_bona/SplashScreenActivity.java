/*
 * Launcher screen that shows the splash layout, then after a fixed delay starts DashboardActivity
 * and finishes itself.
 */
package com.prilevan.ogunmobile.app.activity_bona;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.prilevan.ogunmobile.app.R;

/**
 * The launcher: shows the logo briefly, then opens the dashboard and finishes.
 */
public class SplashScreenActivity extends AppCompatActivity {
    private static final long SPLASH_TIME_MS = 1500L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The Handler posts to the main thread. Finishing removes the splash from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, DashboardActivity.class));
                finish();
            }
        }, SPLASH_TIME_MS);
    }
}
