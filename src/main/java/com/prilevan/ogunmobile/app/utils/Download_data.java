package com.prilevan.ogunmobile.app.utils;

import android.os.AsyncTask;

import com.prilevan.ogunmobile.app.parsers.HttpManager;

/**
 * Fetches a URL in the background and hands the body (null on failure) to the caller on the main
 * thread.
 */
public class Download_data {
    private final download_complete caller;

    public interface download_complete {
        void get_data(String data);
    }

    public Download_data(download_complete caller) {
        this.caller = caller;
    }

    /**
     * Each call runs its own task, and the URL reaches doInBackground as params[0] through
     * execute.
     */
    public void download_data_from_link(String url) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return HttpManager.getData(params[0]);
            }

            @Override
            protected void onPostExecute(String data) {
                // Runs on the main thread, so the caller may update views here, and it must handle
                // a null body itself.
                caller.get_data(data);
            }
        }.execute(url);
    }
}
