package com.madx.updatechecker.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

/**
 * Stand-in for the Play-store update checker, which can't be had here. The store it stands for
 * knows no version newer than the installed one: a forced check tells the user the app is up to
 * date, an unforced check shows nothing.
 */
public class UpdateRunnable implements Runnable {
    private final Activity activity;
    private final Handler handler;
    private boolean force;

    public UpdateRunnable(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public UpdateRunnable force(boolean force) {
        this.force = force;
        return this;
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        if (force) {
            new AlertDialog.Builder(activity)
                    .setTitle("Check for Update")
                    .setMessage("You are using the latest version of this app.")
                    .setPositiveButton("OK", null)
                    .show();
        }
    }
}
