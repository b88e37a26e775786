package com.prilevan.ogunmobile.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Regroups the number typed in a field with "," between thousands and "." before the decimals,
 * whatever the device's locale, e.g. "1250000.5" shows as "1,250,000.5". Readers strip the commas
 * before parsing.
 */
public class NumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean changing = false;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (changing) {
            return;
        }
        // Commas are dropped first so already grouped text parses again, e.g. "1,250" becomes
        // "1250".
        String plain = s.toString().replace(",", "");
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        // Empty text, a leading dot, a sign or any other character leaves the text exactly as
        // typed.
        if (!whole.matches("[0-9]+")) {
            return;
        }
        // BigInteger takes whole parts longer than a long without overflow, and the decimals are
        // kept as typed.
        String grouped = String.format(Locale.US, "%,d", new BigInteger(whole)) + (dot < 0 ? "" : plain.substring(dot));
        if (!grouped.equals(s.toString())) {
            // Replacing the text calls this watcher again; the flag keeps it from regrouping twice.
            int fromEnd = s.length() - editText.getSelectionEnd();
            changing = true;
            s.replace(0, s.length(), grouped);
            changing = false;
            // The caret keeps its distance from the end, so "1234|" becomes "1,234|".
            editText.setSelection(Math.max(0, grouped.length() - fromEnd));
        }
    }
}
