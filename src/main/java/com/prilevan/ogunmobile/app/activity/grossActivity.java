/*
 * Inflates the activity_gross layout as its whole screen and does no other setup.
 */
package com.prilevan.ogunmobile.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prilevan.ogunmobile.app.R;

public class grossActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gross);
    }
}
