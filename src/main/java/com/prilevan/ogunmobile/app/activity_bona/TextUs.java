package com.prilevan.ogunmobile.app.activity_bona;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.prilevan.ogunmobile.app.R;

/**
 * Opens the SMS composer addressed to the revenue service's number, then finishes.
 */
public class TextUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An smsto: URI with ACTION_SENDTO opens only messaging apps. This screen finishes at once
        // and shows nothing itself.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getString(R.string.service_phone))));
        finish();
    }
}
