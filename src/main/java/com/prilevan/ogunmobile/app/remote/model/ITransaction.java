/*
 * Contract for the app's remote calls: receipt and TCC lookups take request objects, tax
 * calculation takes raw numbers, list queries return GenericJsonResponse, and organisation search
 * returns OrganisationResponse.
 */
package com.prilevan.ogunmobile.app.remote.model;

public interface ITransaction {

    public ReceiptResponse GetReceiptInformation(ReceiptRequest request);
    public TccResponse GetTccInformation(TccRequest tcc);
    public TaxReturns CalculateTax(int employmentType, double grossIncome, double totalReliefs);
    public GenericJsonResponse GetDeductionTypeList();

    public GenericJsonResponse GetAgencyList();
    public GenericJsonResponse GetRevenueList(String agencyCode);
    public GenericJsonResponse GetRevenueBanksList();

    public OrganisationResponse SearchOrganisation(String searchValue);
}
