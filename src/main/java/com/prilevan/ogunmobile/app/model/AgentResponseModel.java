/*
 * Holds the same nine agent fields as AgentResponse, but private behind get/set pairs, and it does
 * not extend ResponseStatus, so it carries no status fields.
 */
package com.prilevan.ogunmobile.app.model;

public class AgentResponseModel {

    /**
     * Every field starts null and changes only through the matching setter below.
     */
    private String urAgentName;
    private String urAgentTin;
    private String urRCNO;
    private String urRegistrationDate;
    private String urPhoneNo;
    private String urEmail;
    private String urSector;
    private String urSubSector;
    private String urAddress;

    /**
     * Returns the value last passed to seturAgentName, or null if it was never set.
     */
    public String geturAgentName() {
        return urAgentName;
    }

    /**
     * No validation is done: null and empty strings are stored as given, and the other getters and
     * setters behave the same way.
     */
    public void seturAgentName(String urAgentName) {
        this.urAgentName = urAgentName;
    }

    public String geturAgentTin() {
        return urAgentTin;
    }

    public void seturAgentTin(String urAgentTin) {
        this.urAgentTin = urAgentTin;
    }

    public String geturRCNO() {
        return urRCNO;
    }

    public void seturRCNO(String urRCNO) {
        this.urRCNO = urRCNO;
    }

    public String geturRegistrationDate() {
        return urRegistrationDate;
    }

    public void seturRegistrationDate(String urRegistrationDate) {
        this.urRegistrationDate = urRegistrationDate;
    }

    public String geturPhoneNo() {
        return urPhoneNo;
    }

    public void seturPhoneNo(String urPhoneNo) {
        this.urPhoneNo = urPhoneNo;
    }

    public String geturEmail() {
        return urEmail;
    }

    public void seturEmail(String urEmail) {
        this.urEmail = urEmail;
    }

    public String geturSector() {
        return urSector;
    }

    public void seturSector(String urSector) {
        this.urSector = urSector;
    }

    public String geturSubSector() {
        return urSubSector;
    }

    public void seturSubSector(String urSubSector) {
        this.urSubSector = urSubSector;
    }

    public String geturAddress() {
        return urAddress;
    }

    public void seturAddress(String urAddress) {
        this.urAddress = urAddress;
    }
}
