/*
 * TCC lookup result: inherited status plus payer, registration and office details as strings, a
 * photo as raw bytes, and a TaxInfo string; TaxInformation is a nested per-year income and tax
 * record.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class TccResponse  extends ResponseStatus{
    public static class TaxInformation
    {
        /**
         * Kept because declaring the four-argument constructor removes Java's implicit no-argument
         * one.
         */
        public TaxInformation()
        {
        }

        public TaxInformation(String taxYear, String income, String tax, String receiptNo)
        {
            TaxYear = taxYear;
            Income = income;
            Tax = tax;
            ReceiptNo = receiptNo;
        }
        public String TaxYear;
        public String Income;
        public String Tax;
        public String ReceiptNo;

    }

    public String PayerName;
    public String Utin;
    public String TccNo;
    public String RegDate;
    public String ExpiryDate;
    public String BusinessName;
    public String Address;
    public String IncomeSource;
    public String TaxOffice;


    public byte[] Photo;
    public String TaxInfo;
}
