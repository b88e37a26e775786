/*
 * Agency record holding ID, code and name as public strings; code and name also have accessors.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class AgencyList {
    /**
     * Static fields are shared by every instance and are not touched by the setters below.
     */
    public static String AgencyListID_, AgencyName_, AgencyCode_;

    public String AgencyListID;
    public String AgencyCode;
    public String AgencyName;

    public String getAgencyCode() {
        return AgencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        AgencyCode = agencyCode;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    public void setAgencyName(String agencyName) {
        AgencyName = agencyName;
    }


}
