/*
 * Receipt lookup result: inherits Status and ResponseMsg and adds receipt, payer, payment and
 * agency details, all as strings, including Amount and dates, so no numeric or date parsing
 * happens here.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class ReceiptResponse extends ResponseStatus {

    public String ReceiptNo;
    public String DateCreated;
    public String RevenueCode;
    public String RevenueName;
    public String PaymentRefNumber;
    public String PayerName;
    public String PayerAddress;
    public String PaymentMethod;
    public String BankBranch;
    public String PaymentDate;
    public String Amount;
    public String AmountInWords;
    public String Station;
    public String AgencyName;
}
