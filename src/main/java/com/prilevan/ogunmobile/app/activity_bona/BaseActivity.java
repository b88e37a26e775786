package com.prilevan.ogunmobile.app.activity_bona;

import android.support.v7.app.AppCompatActivity;

import com.prilevan.ogunmobile.app.utils.Download_data;

/**
 * Base of the screens that receive downloads through Download_data.
 */
public abstract class BaseActivity extends AppCompatActivity implements Download_data.download_complete {
}
