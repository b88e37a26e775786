/*
 * Holds a mutable record of eleven string fields, each read and written only through its own
 * getter and setter pair, with no validation, trimming, conversion or defaults. Fields never set
 * stay null, and setters store null, empty or duplicate values exactly as given. Two shared
 * constants carry field names as plain strings.
 */
package com.prilevan.ogunmobile.vo;

public class Product {

    /**
     * The value matches the name of the Surname field. PRODUCT_ID below likewise matches the name
     * of the Phone field.
     */
    public final static String PRODUCT_NAME = "Surname";
    public final static String PRODUCT_ID = "Phone";

    private String Surname;
    private String FirstName;
    private String OtherNames;
    private String Sex;
    private String Address1;
    /**
     * Address and Address1 are kept apart, so setting one never changes the other.
     */
    private String Address;
    private String Phone;
    private String ReferenceNumber;
    private String Statecode;
    private String UTINType;
    private String sevenINT;


    public String getSurname() {
        return Surname;
    }

    public void setSurname(String surname) {
        this.Surname = surname;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getOtherNames() {
        return OtherNames;
    }

    public void setOtherNames(String OtherNames) {
        this.OtherNames = OtherNames;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public void setReferenceNumber(String ReferenceNumber) {
        this.ReferenceNumber = ReferenceNumber;
    }

    public String getStatecode() {
        return Statecode;
    }

    public void setStatecode(String Statecode) {
        this.Statecode = Statecode;
    }

    public String getUTINType() {
        return UTINType;
    }

    public void setUTINType(String UTINType) {
        this.UTINType = UTINType;
    }

    /**
     * Unlike the other accessors, the field name follows get and set with its lowercase first
     * letter unchanged.
     */
    public String getsevenINT() {
        return sevenINT;
    }

    public void setsevenINT(String sevenINT) {
        this.sevenINT = sevenINT;
    }
}
