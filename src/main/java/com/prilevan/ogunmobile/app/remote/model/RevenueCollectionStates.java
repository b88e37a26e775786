/*
 * Pairs a state code with its link string; both start null.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class RevenueCollectionStates
{
    public String StateCode;
    public String StateLink;
}
