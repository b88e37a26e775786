package com.prilevan.ogunmobile.app.utils;

import android.util.Log;

/**
 * Debug trace to the log.
 */
public class TRACE {
    public static void i(String message) {
        // Filter the log by the TRACE tag to see these messages.
        Log.i("TRACE", message);
    }
}
