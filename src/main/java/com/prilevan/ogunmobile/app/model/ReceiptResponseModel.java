/*
 * Holds one payment receipt as plain strings: reference number, dates, amount, payer address,
 * revenue, agency, bank branch, method, tax office and the amount in words. The amount is text
 * rather than a number, so any arithmetic needs parsing first, unlike TaxResponseModel, which uses
 * BigDecimal. Nothing links payment_amount to AmountInWords; each is set on its own.
 */
package com.prilevan.ogunmobile.app.model;

public class ReceiptResponseModel {

    public String getpayment_ref_number() {
        return payment_ref_number;
    }

    public void setpayment_ref_number(String payment_ref_number) {
        this.payment_ref_number = payment_ref_number;
    }

    public String getpayment_date() {
        return payment_date;
    }

    public void setpayment_date(String payment_date) {
        this.payment_date = payment_date;
    }

    public String getpayment_amount() {
        return payment_amount;
    }

    /**
     * Stored exactly as given, with no parsing or format check, so a value such as "1,500.00"
     * keeps its comma and decimals.
     */
    public void setpayment_amount(String payment_amount) {
        this.payment_amount = payment_amount;
    }

    public String getpayer_address() {
        return payer_address;
    }

    public void setpayer_address(String payer_address) {
        this.payer_address = payer_address;
    }

    public String getpayment_revenue() {
        return payment_revenue;
    }

    public void setpayment_revenue(String payment_revenue) {
        this.payment_revenue = payment_revenue;
    }

    public String getpayment_agency() {
        return payment_agency;
    }

    public void setpayment_agency(String payment_agency) {
        this.payment_agency = payment_agency;
    }

    public String getpayment_bank_branch() {
        return payment_bank_branch;
    }

    public void setpayment_bank_branch(String payment_bank_branch) {
        this.payment_bank_branch = payment_bank_branch;
    }

    public String getpayment_method() {
        return payment_method;
    }

    public void setpayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getdate_created() {
        return date_created;
    }

    public void setdate_created(String date_created) {
        this.date_created = date_created;
    }

    /**
     * All fields are null until their setter is called.
     */
    private String payment_ref_number;
    private String payment_date;
    private String payment_amount;
    private String payer_address;
    private String payment_revenue;
    private String payment_agency;
    private String payment_bank_branch;
    private String payment_method;
    private String date_created;

    public String gettax_office() {
        return tax_office;
    }

    /**
     * Like the other setters, this accepts null and empty text without complaint.
     */
    public void settax_office(String tax_office) {
        this.tax_office = tax_office;
    }

    private String tax_office;

    public String getAmountInWords() {
        return AmountInWords;
    }

    /**
     * Not derived from payment_amount; callers must keep the two in agreement themselves.
     */
    public void setAmountInWords(String amountInWords) {
        AmountInWords = amountInWords;
    }

    private String AmountInWords;
}
