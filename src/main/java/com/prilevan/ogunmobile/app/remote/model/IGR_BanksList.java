/*
 * Holds a bank name and an account number as plain text, each with a getter and setter; both start
 * null.
 */
package com.prilevan.ogunmobile.app.remote.model;

/**
 * One revenue collecting bank account.
 */
public class IGR_BanksList {

    private String Bank_Name;
    private String Account_No;

    public String getBank_Name() {
        return Bank_Name;
    }

    public void setBank_Name(String Bank_Name) {
        this.Bank_Name = Bank_Name;
    }

    public String getAccount_No() {
        return Account_No;
    }

    public void setAccount_No(String Account_No) {
        this.Account_No = Account_No;
    }
}
