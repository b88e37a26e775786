/*
 * Shows one input dialog in place of a layout and either moves on to the confirmation screen or
 * asks again. The five fields hold every text, the length limit and the target class.
 * ConfirmCompany's instance initializer replaces them after these initializers run and before
 * onCreate, so one dialog serves both.
 */
package com.prilevan.ogunmobile.app.activity_bona;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities.Validator;
import com.prilevan.ogunmobile.app.activity.TaxPayerConfirmation;

/**
 * Asks for the tax payer's phone number, then opens TaxPayerConfirmation for it. ConfirmCompany
 * asks for the RCNO the same way.
 */
public class ConfirmPersonal extends AppCompatActivity {
    String title = "Enter Your Phone Number";
    String hint = "Telephone No";
    String notValid = "Phone Number Entered is not Valid";
    /**
     * This is the upper bound given to inputRange. Validator accepts up to 16 digits, so this
     * limit, not the validator, caps a phone number at 11.
     */
    int maxLength = 11;
    Class<?> confirmation = TaxPayerConfirmation.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInputDialog(hint);
    }

    void showInputDialog(String content) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .inputRange(2, maxLength)
                .positiveText("Submit")
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .input(hint, Globals.PHONEvalue, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (Validator.isValidPhone(input.toString())) {
                            Globals.PHONEvalue = input.toString();
                            startActivity(new Intent(ConfirmPersonal.this, confirmation));
                            finish();
                        } else {
                            // An invalid entry opens a fresh dialog with the error as its content.
                            // The activity stays open until a valid entry or a cancel.
                            showInputDialog(notValid);
                        }
                    }
                }).show();
    }
}
