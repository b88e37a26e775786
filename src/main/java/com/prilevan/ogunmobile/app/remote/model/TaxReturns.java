/*
 * Tax calculation result, returned by CalculateTax, holding tax and reliefs as doubles.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class TaxReturns
{
    public double Tax;
    public double Reliefs;
}
