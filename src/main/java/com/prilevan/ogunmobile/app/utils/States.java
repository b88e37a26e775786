/*
 * A state's code and name, plus two static ints shared by every instance.
 */
package com.prilevan.ogunmobile.app.utils;

public class States  {
    public  String code;
    public  String name;
    public static int itemSize=0;
    public static int itemSize_cell;
}
