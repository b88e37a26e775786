/*
 * TCC lookup request with TCC number and Utin; the static field is shared by every instance.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class TccRequest
{
    public String TccNo;
    public String Utin;

    public static String TCCNo_static;

}
