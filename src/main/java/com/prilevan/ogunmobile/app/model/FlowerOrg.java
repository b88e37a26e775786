/*
 * Holds a payer's name, UTIN, phone, RCNO, email and address parts (town, street, local
 * government) as private strings behind getter/setter pairs; the fields are declared after the
 * accessors.
 */
package com.prilevan.ogunmobile.app.model;

public class FlowerOrg {

    public String getPayerName() {
        return PayerName;
    }

    public void setPayerName(String payerName) {
        // The parameter differs from the field only in case, so a plain assignment reaches the
        // field.
        PayerName = payerName;
    }

    public String getUTIN() {
        return UTIN;
    }

    public void setUTIN(String UTIN) {
        // Here the parameter has the same name as the field, so this. is required; without it the
        // parameter would be assigned to itself.
        this.UTIN = UTIN;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getRCNO() {
        return RCNO;
    }

    public void setRCNO(String RCNO) {
        this.RCNO = RCNO;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTown() {
        return Town;
    }

    public void setTown(String town) {
        Town = town;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getLocalGovt() {
        return LocalGovt;
    }

    public void setLocalGovt(String localGovt) {
        LocalGovt = localGovt;
    }

    /**
     * All fields stay null until their setter is called.
     */
    private String PayerName;
    private String UTIN;
    private String Telephone;
    private String RCNO;
    private String Email;
    private String Town;
    private String Street;
    private String LocalGovt;
}
