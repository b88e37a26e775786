package com.prilevan.ogunmobile.app.activity_bona;

import android.support.v7.app.AppCompatActivity;

/**
 * Waiting screen; DashboardActivity only makes sure it is finished.
 */
public class LoginWait extends AppCompatActivity {
}
