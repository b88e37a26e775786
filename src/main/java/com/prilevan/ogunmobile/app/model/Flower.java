/*
 * Holds six text values for one person. Each field starts null and is read or written only through
 * its plain accessor, with no checks or conversion.
 */
package com.prilevan.ogunmobile.app.model;

/**
 * Person record read by FlowerJSONParser.
 */
public class Flower {

    /**
     * Field names keep their capitals, and the accessors put get or set before them unchanged.
     */
    private String Surname;
    private String FirstName;
    private String OtherNames;
    private String Phone;
    private String Email;
    private String StateID;

    public String getSurname() {
        return Surname;
    }

    public void setSurname(String Surname) {
        this.Surname = Surname;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String StateID) {
        this.StateID = StateID;
    }
}
