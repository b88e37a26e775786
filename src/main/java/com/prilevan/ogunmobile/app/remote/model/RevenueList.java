/*
 * Revenue code and name record; the accessors add no checks, so null or empty values pass straight
 * through.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class RevenueList {

    public String RevenueCode;
    public String RevenueName;

    public String getRevenueCode() {
        return RevenueCode;
    }

    public void setRevenueCode(String revenueCode) {
        RevenueCode = revenueCode;
    }

    public String getRevenueName() {
        return RevenueName;
    }

    public void setRevenueName(String revenueName) {
        RevenueName = revenueName;
    }
}
