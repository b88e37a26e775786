/*
 * Carries a payer's TIN, name parts, address and contact details as public strings, plus the
 * status fields inherited from ResponseStatus.
 */
package com.prilevan.ogunmobile.app.model;

import com.prilevan.ogunmobile.app.remote.model.ResponseStatus;

public class PayerResponse extends ResponseStatus {

    public String TIN;
    public String Title;
    public String FirstName;
    public String OtherNames;
    public String Surname;
    public String Address;
    public String PhoneNo;
    public String Email;
}
