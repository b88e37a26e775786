/*
 * Static profile strings for a single user, shared app-wide and null until assigned.
 */
package com.prilevan.ogunmobile.app.utils;

public class userDetails {
	public static String Title, Surname, FirstName, OtherNames, Address, Email, PhoneNo, TIN, Pix;
}
