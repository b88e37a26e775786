package com.prilevan.ogunmobile.app.activity_bona;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.prilevan.ogunmobile.app.R;

/**
 * Opens the mail composer addressed to the revenue service, then finishes.
 */
public class email extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A mailto: URI with ACTION_SENDTO limits the choice to mail apps. This screen finishes at
        // once and shows nothing itself.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.service_email))));
        finish();
    }
}
