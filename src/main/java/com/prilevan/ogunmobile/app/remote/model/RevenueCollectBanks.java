/*
 * Bank entry with account number, bank code and bank name, all strings.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class RevenueCollectBanks {

    public String AccountNo;
    public String BankCode;
    public String BankName;

}
