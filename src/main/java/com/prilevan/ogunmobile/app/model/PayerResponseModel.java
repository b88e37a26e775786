/*
 * Holds ten text values for one payer, each with a getter and setter that store or return the
 * reference as is, with no checks.
 */
package com.prilevan.ogunmobile.app.model;

/**
 * Bean form of a tax payer's confirmation details. The title getter is spelled gettile.
 */
public class PayerResponseModel {

    /**
     * Every field starts null, so a getter returns null until its setter has run.
     */
    private String surname;
    private String firstName;
    private String otherNames;
    private String title;
    private String address;
    private String email;
    private String phoneNo;
    private String tin;
    private String gender;
    private String maritalStatus;

    /**
     * Accessor names keep the field's lower-case start after get or set, so getsurname reads
     * surname.
     */
    public String getsurname() {
        return surname;
    }

    public void setsurname(String surname) {
        this.surname = surname;
    }

    public String getfirstName() {
        return firstName;
    }

    public void setfirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getotherNames() {
        return otherNames;
    }

    public void setotherNames(String otherNames) {
        this.otherNames = otherNames;
    }

    public String gettile() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getaddress() {
        return address;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public String getemail() {
        return email;
    }

    public void setemail(String email) {
        this.email = email;
    }

    public String getphoneNo() {
        return phoneNo;
    }

    public void setphoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Returns whatever text was set, with no format check.
     */
    public String gettin() {
        return tin;
    }

    public void settin(String tin) {
        this.tin = tin;
    }

    public String getgender() {
        return gender;
    }

    public void setgender(String gender) {
        this.gender = gender;
    }

    public String getmaritalStatus() {
        return maritalStatus;
    }

    public void setmaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }
}
