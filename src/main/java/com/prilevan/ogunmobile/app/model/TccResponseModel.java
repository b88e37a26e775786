/*
 * Holds one Tcc record as strings: UTIN, TCCNo, name, two address lines, business class, income
 * source, taxInfo, picture, tax office, expdate, organization and payer type. Each private field
 * is declared right after its getter and setter. None of the accessors validate or convert
 * anything, so any value, null included, is stored and returned as given.
 */
package com.prilevan.ogunmobile.app.model;

public class TccResponseModel {

    public String getUTIN() {
        return UTIN;
    }

    /**
     * The parameter shares the field's name, so this. is needed to reach the field.
     */
    public void setUTIN(String UTIN) {
        this.UTIN = UTIN;
    }

    private String UTIN;

    public String getTCCNo() {
        return TCCNo;
    }

    public void setTCCNo(String TCCNo) {
        this.TCCNo = TCCNo;
    }

    private String TCCNo;

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    private String name;

    public String getAddress() {
        return Address;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the
     * field.
     */
    public void setAddress(String address) {
        Address = address;
    }

    private String Address;

    /**
     * Address1 is a separate field; setting it leaves Address unchanged, and the reverse holds
     * too.
     */
    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    private String Address1;

    public String getBusinessClass() {
        return BusinessClass;
    }

    public void setBusinessClass(String businessClass) {
        BusinessClass = businessClass;
    }

    private String BusinessClass;

    public String getIncomeSource() {
        return IncomeSource;
    }

    public void setIncomeSource(String incomeSource) {
        IncomeSource = incomeSource;
    }

    private String IncomeSource;

    public String gettaxInfo() {
        return taxInfo;
    }

    public void settaxInfo(String taxInfo) {
        this.taxInfo = taxInfo;
    }

    private String taxInfo;

    public String getPicture() {
        return Picture;
    }

    /**
     * Kept as a String; any decoding is left to the caller.
     */
    public void setPicture(String picture) {
        Picture = picture;
    }

    private String Picture;

    public String getTaxOffice() {
        return TaxOffice;
    }

    public void setTaxOffice(String taxOffice) {
        TaxOffice = taxOffice;
    }

    private String TaxOffice;

    /**
     * Kept as text, not a date, so comparing it with another date means parsing it first.
     */
    public String getexpdate() {
        return expdate;
    }

    public void setexpdate(String expdate) {
        this.expdate = expdate;
    }

    private String expdate;

    public String getorganization() {
        return organization;
    }

    public void setorganization(String organization) {
        this.organization = organization;
    }

    private String organization;

    public String getPayerType() {
        return PayerType;
    }

    public void setPayerType(String payerType) {
        PayerType = payerType;
    }

    /**
     * Null until setPayerType is called, like every other field here.
     */
    private String PayerType;
}
