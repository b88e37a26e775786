package com.prilevan.ogunmobile.app.activity_bona;

import com.prilevan.ogunmobile.app.activity.TaxAgentConfirmation;

/**
 * Asks for the company's RCNO, then opens TaxAgentConfirmation for it.
 */
public class ConfirmCompany extends ConfirmPersonal {
    {
        // This initializer runs before onCreate, so the first dialog already shows these RCNO
        // values.
        title = "Enter Your Company RCNO";
        hint = "RCNO";
        notValid = "RCNO Entered is not Valid";
        maxLength = 16;
        confirmation = TaxAgentConfirmation.class;
    }
}
