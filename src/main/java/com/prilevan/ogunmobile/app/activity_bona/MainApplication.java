package com.prilevan.ogunmobile.app.activity_bona;

import android.app.Application;

import com.prilevan.ogunmobile.app.remote.model.ReceiptResponse;
import com.prilevan.ogunmobile.app.remote.model.TccResponse;

/**
 * The app's Application class; it keeps the last TCC and receipt responses for the whole process.
 */
public class MainApplication extends Application {
    /**
     * Being static, they are shared by every screen and lost when the process ends.
     */
    public static TccResponse tccResponse;
    public static ReceiptResponse receiptResponse;
}
