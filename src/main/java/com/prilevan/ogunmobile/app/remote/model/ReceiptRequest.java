/*
 * Receipt lookup request carrying a receipt number; the static copy is shared across all
 * instances.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class ReceiptRequest
{
    public String ReceiptNo;
    public static String ReceiptNo_Static;

}
