/*
 * Checks that a receipt number was typed, asks the user to confirm it and, on Yes, checks
 * connectivity before opening the receipt screen. The number is written to the static before the
 * confirmation dialog appears, so it is set even if the user cancels. Without a network, a toast,
 * a beep and a dialog report it, and the fragment stays as it was.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.activity.ReceiptDisplayActivity;
import com.prilevan.ogunmobile.app.remote.model.ReceiptRequest;

/**
 * Fragment where the user enters a receipt number, confirms it, and opens ReceiptDisplayActivity
 * when a network is present. The number is passed on through ReceiptRequest.ReceiptNo_Static.
 */
public class ReceiptFragment extends Fragment implements View.OnClickListener {
    private View viewInflate;
    EditText txtReceiptNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewInflate = inflater.inflate(R.layout.fragment_receipt, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInflate.findViewById(R.id.btnSearch).setOnClickListener(this);
        txtReceiptNo = (EditText) viewInflate.findViewById(R.id.txtReceiptNumber);
        // Focus starts in the receipt box when the view is created.
        txtReceiptNo.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // The id check keeps any other view that shares this listener from starting a search.
        if (v.getId() == R.id.btnSearch) {
            // TextUtils.isEmpty treats null or zero-length text as empty, so text of only spaces
            // passes.
            if (TextUtils.isEmpty(txtReceiptNo.getText())) {
                txtReceiptNo.setError("Receipt Number is required");
            } else {
                ConfirmEntry();
            }
        }
    }

    void ConfirmEntry() {
        // String.valueOf turns the Editable into its text.
        ReceiptRequest.ReceiptNo_Static = String.valueOf(txtReceiptNo.getText());
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Please, Confirm your entries")
                .setContentText(String.format("Receipt No : %s", txtReceiptNo.getText()))
                .setConfirmText("Yes, I'm Sure")
                .setCancelText("No, Cancel Pls!")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Connectivity is checked only after Yes, so the state at that moment
                        // decides.
                        if (isOnline()) {
                            startActivity(new Intent(getActivity(), ReceiptDisplayActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "Network isn't available", Toast.LENGTH_SHORT).show();
                            MediaPlayer.create(getActivity(), R.raw.beep).start();
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("Network isn't available!")
                                    .setTitle("Oops !!!")
                                    .setIcon(R.drawable.cancel_icon)
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Cancel just closes the dialog; nothing else changes.
                                            dialog.cancel();
                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .show();
    }

    protected boolean isOnline() {
        // Uses the host activity, so this must run while the fragment is attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting is also true while a connection is still forming, so the receipt
        // screen can open before data can flow.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
