package com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities;

import java.util.regex.Pattern;

/**
 * Input checks of the registration and look-up forms.
 */
public class Validator {
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    /**
     * Null is rejected before the pattern is tried.
     */
    public static boolean emailValidator(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * A phone number or RCNO is a string of 2 to 16 digits, the lengths the input dialogs allow.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("[0-9]{2,16}");
    }
}
