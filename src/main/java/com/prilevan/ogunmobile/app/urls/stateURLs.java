/*
 * Builds endpoint strings for the selected state by appending fixed paths to ApiRoot and storing
 * each in a static field. ApiRoot is copied from stateDetails.stateApi when the class is first
 * initialized, so later changes to stateApi need ApiRoot reassigned before assignURL is called
 * again.
 */
package com.prilevan.ogunmobile.app.urls;

import com.prilevan.ogunmobile.app.stateDetails.stateDetails;

public class stateURLs {
    public static final String GET_TAX_ASSESSMENT = "https://www.taxserver.example/TaxServer2/Tax/";

    public static  String
            ApiRoot = stateDetails.stateApi,
            company_Registration_URL,
            company_Confirmation_URL,
            company_Registration_URL_RCNO,
            TaxSmartURL = "https://live.revenue.example/taxsmartservice/",
            individual_Reg_URL,
            individual_Confirmation_URL,
            TCC_Confirmation_URL,
            Receipt_Confirmation,
            GET_ALL_Agencies,
            GET_ALL_Revenues_Under_Each_Agency_URL,
    GET_ALL_IGR_Banks,
    GET_TIN_of_Organisations;


   /**
    * Call after setting ApiRoot and stateDetails.stateCode; with ApiRoot null, concatenation
    * yields values like "nullagency", and a null stateCode throws NullPointerException at the
    * equals call.
    */
   public static void assignURL()
    {

        company_Registration_URL = ApiRoot+"TaxSmartOrg/api/Organisation/";
        company_Registration_URL_RCNO=ApiRoot+"TaxSmartOrg/api/Rcno/";
        TCC_Confirmation_URL=ApiRoot+"Tcc/";
        Receipt_Confirmation=ApiRoot+"Receipt/";
        GET_ALL_Agencies=ApiRoot+"agency";
        GET_ALL_Revenues_Under_Each_Agency_URL=ApiRoot+"revenue/";
        GET_ALL_IGR_Banks=ApiRoot+"bank";
        GET_TIN_of_Organisations=ApiRoot+"Org/";


        //GET TAX FROM EACH STATE
        if (stateDetails.stateCode.equals("37"))
        {

            TaxSmartURL = "https://live.revenue.example/taxsmartservice/";
        }else{

            TaxSmartURL = "https://live.revenue.example/taxsmartservice/";

        }


    }
}
