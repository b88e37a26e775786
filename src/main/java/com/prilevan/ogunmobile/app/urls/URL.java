/*
 * Holds one static root address string, null until a caller assigns it.
 */
package com.prilevan.ogunmobile.app.urls;

public class URL {

    public static String RootURL;
}
