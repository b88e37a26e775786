/*
 * Organisation name and Utin record with accessors; static fields are shared by all instances.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class OrganisationList {

    public static String OrganisationName_, Utin_;
    /**
     * Starts at zero; nothing in this class changes it.
     */
    public static int itemSize=0;

    public String OrganisationName;
    public String Utin;



    public String getOrganisationName() {
        return OrganisationName;
    }
    public void setOrganisationName(String organisationName) {
        OrganisationName = organisationName;
    }
    public String getUtin() {
        return Utin;
    }
    public void setUtin(String utin) {
        Utin = utin;
    }
}
