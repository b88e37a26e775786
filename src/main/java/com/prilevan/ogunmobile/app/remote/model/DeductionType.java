/*
 * Deduction type with numeric ID, name and amount; the constructor sets all three public fields.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class DeductionType
{
    public DeductionType(int typeID, String name, double amount)
    {
        TypeID = typeID;
        Name = name;
        Amount = amount;
    }

    public int TypeID;
    public String Name;
    public double Amount;
}
