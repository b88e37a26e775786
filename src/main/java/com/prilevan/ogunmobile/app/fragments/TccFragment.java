/*
 * Lets the user type a Tcc number, checks that it is not empty, asks for confirmation and then
 * opens TccDisplayActivity when a network is up. A tap on the search button runs
 * PerformValidation, which also looks up the text field and stores it in txtTccNo. ConfirmEntry
 * runs only when that validation succeeds, and it relies on txtTccNo being set. The number is
 * passed on through the static TccRequest.TCCNo_static, not through the Intent, and onCreateView
 * clears the static MainApplication.tccResponse. When offline, the confirm path shows a toast,
 * plays a beep and shows a blocking alert instead of navigating.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.activity.TccDisplayActivity;
import com.prilevan.ogunmobile.app.activity_bona.MainApplication;
import com.prilevan.ogunmobile.app.remote.model.TccRequest;
import com.prilevan.ogunmobile.app.remote.model.TccResponse;
import com.prilevan.ogunmobile.app.utils.MGAsyncTask;

public class TccFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view kept from onCreateView; onViewCreated and PerformValidation look up their widgets
     * in it rather than in the view passed as a parameter.
     */
    private View viewInflate;
    /**
     * Null until the first search tap, when PerformValidation assigns it; ConfirmEntry and
     * ConfirmEntry_ read it, so they must run after validation.
     */
    EditText txtTccNo;
    MGAsyncTask task;
    private TccResponse tccResponse;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resets the shared static response each time the view is built, before any new search
        // starts.
        MainApplication.tccResponse = null;
        viewInflate = inflater.inflate(R.layout.fragment_tcc, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button search = (Button) viewInflate.findViewById(R.id.btnSearch);
        search.setOnClickListener(this);
        ((EditText) viewInflate.findViewById(R.id.txtTccNumber)).requestFocus();
        // setDefaultUncaughtExceptionHandler is static, so this sets the process-wide default, not
        // a handler for the current thread only. Each new handler captures the default in place
        // when it is constructed, so every call wraps the previous one: after the view is created
        // three times, one crash is logged three times before it reaches the platform handler.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler() );


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSearch:
                // ConfirmEntry reads txtTccNo, which PerformValidation assigns, so validation has
                // to run first.
                if (PerformValidation()) {
                    ConfirmEntry();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns true only when the field holds at least one character. TextUtils.isEmpty checks only
     * null and length, so a number made of spaces passes. On failure the error text is shown on
     * the field itself and no dialog opens.
     */
    boolean PerformValidation() {

        // Counts failed checks; with the single rule below it ends as 0 or 1.
        int err = 0;

        txtTccNo = (EditText) viewInflate.findViewById(R.id.txtTccNumber);

        if (TextUtils.isEmpty(txtTccNo.getText())) {
            txtTccNo.setError("Tcc Number is required");
            err++;
        }

        if (err == 0)
            return true;
        else return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Logs the throwable, then hands it to the previous handler, so the platform's usual crash
     * handling still runs.
     */
    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
    {
        /**
         * Read when the handler is constructed, before onViewCreated installs it, so it holds the
         * default that was in place until then, or null if there was none.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        public void uncaughtException(Thread thread, Throwable ex)
        {
            Log.e("Oops", "Received exception '" +ex.getMessage() + "' from thread " + thread.getName(), ex);
            // Delegating keeps the earlier handler's behaviour; with no earlier handler the
            // exception is only logged.
            if (previous != null) previous.uncaughtException(thread, ex);
        }
    }

    /**
     * Shows a two-button SweetAlertDialog listing the entered number. Only the confirm button
     * leads onward: through isOnline, either to TccDisplayActivity or to the offline warnings.
     */
    void ConfirmEntry() {

        // Stored before the dialog appears, so the static holds the new number even if the user
        // then cancels.
        TccRequest.TCCNo_static = String.valueOf(txtTccNo.getText());

        final String tax_data = String.format("Tcc No : %s",
                txtTccNo.getText());
        SweetAlertDialog sDialog;

        sDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Please, Confirm your entries")
                .setContentText("" + tax_data)
                .setConfirmText("Yes, I'm Sure")
                .setCancelText("No, Cancel Pls!")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The confirm dialog closes first in both branches, so the offline alert
                        // is not stacked on top of it.
                        sDialog.dismissWithAnimation();

                        if (isOnline()) {
                            // The Intent carries no extras; the number stays outside this fragment
                            // only in TccRequest.TCCNo_static, set above.
                            startActivity(new Intent(getActivity(), TccDisplayActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "Network isn't available", Toast.LENGTH_SHORT).show();
                            // MediaPlayer.create can return null if the resource cannot be
                            // prepared. The player is released when the beep completes.
                            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.beep);
                            mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                            mp.start();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // Not cancelable, so back presses and outside taps are ignored and
                            // only OK closes it.
                            builder.setMessage("Network isn't available!")
                                    .setTitle("Oops !!!")
                                    .setIcon(R.drawable.cancel_icon)
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancel only closes the dialog; TccRequest.TCCNo_static keeps the value
                        // already stored.
                        sDialog.cancel();
                    }
                });

        sDialog.show();
    }

    /**
     * Same flow as ConfirmEntry, built with the platform AlertDialog; the dialog is not
     * cancelable, so only Yes or No closes it.
     */
    void ConfirmEntry_() {

        TccRequest.TCCNo_static = String.valueOf(txtTccNo.getText());

        // The catch covers only building and showing the dialog; exceptions in the button handlers
        // happen later, on click, outside this try.
        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

            // set title
            alertDialogBuilder.setTitle("Please, Confirm your entries");

            // set dialog message
            alertDialogBuilder
                    .setMessage("Tcc No : "+txtTccNo.getText())
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (isOnline()) {
                                startActivity(new Intent(getActivity(), TccDisplayActivity.class));
                            } else {
                                Toast.makeText(getActivity(), "Network isn't available", Toast.LENGTH_SHORT).show();
                                MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.beep);
                                mp.start();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Network isn't available!")
                                        .setTitle("Oops !!!")
                                        .setIcon(R.drawable.cancel_icon)
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                            }

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            android.app.AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();

        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), "Tcc Verification Failed..", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * Returns false when there is no active network, where getActiveNetworkInfo gives null.
     * Returns true for a network that is still connecting as well as a connected one, so a confirm
     * while connecting proceeds.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
