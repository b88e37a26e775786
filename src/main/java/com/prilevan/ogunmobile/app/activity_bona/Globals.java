package com.prilevan.ogunmobile.app.activity_bona;

/**
 * Process-wide values handed between screens: PHONEvalue is the phone number or RCNO to look up.
 */
public class Globals {
    /**
     * Static fields last only while the process lives and are not saved anywhere.
     */
    public static String PHONEvalue, _Phone, _Statecode;
    public static boolean flag;
}
