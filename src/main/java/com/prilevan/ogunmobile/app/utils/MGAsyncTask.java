package com.prilevan.ogunmobile.app.utils;

import android.os.AsyncTask;

/**
 * Background task type that screens keep so that they can cancel it when they are destroyed.
 */
public abstract class MGAsyncTask extends AsyncTask<Void, Void, Void> {
}
