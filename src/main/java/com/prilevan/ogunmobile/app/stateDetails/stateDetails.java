/*
 * Static selected-state values and fixed message fragments; stateApi must be set before stateURLs
 * first loads, because ApiRoot copies it then.
 */
package com.prilevan.ogunmobile.app.stateDetails;

public class stateDetails {
    public static String stateName, stateCode, stateApi;

    public static String AppName = "Revenue Mobile";
    public static String proMessage = "You Have Selected ";

    public static String postMessge = " State, Do You Wish to Continue?";

}
