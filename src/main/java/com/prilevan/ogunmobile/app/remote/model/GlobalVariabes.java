/*
 * Static strings shared app-wide; the two message fields start with label text, the other three
 * start null.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class GlobalVariabes {

    public static String RCNO;
    public static String PhoneNo;
    public static String StateName;
    public static String phoneHopeMessage="Telephone";
    public static String rcnoHopeMessage="RCNO";
}
