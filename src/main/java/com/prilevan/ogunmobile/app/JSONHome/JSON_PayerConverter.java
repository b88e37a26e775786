/*
 * Builds the taxpayer registration request body as a JSON string. Plain personal fields go on the
 * top level. Each lookup value (Title, Country, Gender, RevenueOffice, MaritalStatus, PayerType)
 * becomes its own small nested object holding an id and, where given, a name or code. The address
 * becomes an Address object with a nested Lga. The photograph goes inside a Biometrics object.
 * Unlike the agent converter, the registration mode comes from the caller.
 */
package com.prilevan.ogunmobile.app.JSONHome;

import org.json.JSONException;
import org.json.JSONObject;

public class JSON_PayerConverter {

    
    
      public static String getJSONfromInput(
    String LastName,
    String FirstName,
    String Othernames,
    String DateOfBirth,
    String PhoneNo,
    String Email,
    int GenderId,
    int MaritalStatusId,
    int TitleId,
    String TitleName,
    String CountryCode,
    String CountryName,
    int TaxPayerTypeId,
    int RevenueOfficeId,
    String CreatedBy,
    int AddressId,
    String HouseNo,
    String AddressLine1,
    String AddressLine2,
    String City,
    int LgaId,
    String LgaName,
    String MerchantCode,
    String RegMode,
    String Photograph
      )

        throws JSONException {
        
         JSONObject ParentJSONObject = new JSONObject();
       
         ParentJSONObject.put("MerchantCode", MerchantCode);
        
         // The Address object is created here but is only filled and attached further down, after
         // the Title and CreatedBy entries.
         JSONObject Address = new JSONObject();
         
         ParentJSONObject.put("Email", Email);
         ParentJSONObject.put("FirstName", FirstName);
         ParentJSONObject.put("LastName", LastName);
         ParentJSONObject.put("PhoneNo", PhoneNo);
         ParentJSONObject.put("Othernames", Othernames);
         JSONObject TitleJSONObject = new JSONObject();
         TitleJSONObject.put("TitleId", TitleId);
         TitleJSONObject.put("TitleName", TitleName);
         ParentJSONObject.put("Title", TitleJSONObject);
         ParentJSONObject.put("CreatedBy", CreatedBy);
         // Only the street lines, city, Lga and HouseNo are written into the address object.
         Address.put("AddressLine1", AddressLine1);
         Address.put("AddressLine2", AddressLine2);
         Address.put("City", City);
         JSONObject LgaJSONObject = new JSONObject();
         LgaJSONObject.put("LgaId", LgaId);
         LgaJSONObject.put("LgaName", LgaName);
         Address.put("Lga", LgaJSONObject);
         Address.put("HouseNo", HouseNo);
         ParentJSONObject.put("Address", Address);
         JSONObject CountryJSONObject = new JSONObject();
         CountryJSONObject.put("CountryCode", CountryCode);
         CountryJSONObject.put("CountryName", CountryName);
         ParentJSONObject.put("Country", CountryJSONObject);
         JSONObject GenderJSONObject = new JSONObject();
         GenderJSONObject.put("GenderId", GenderId);
         ParentJSONObject.put("Gender", GenderJSONObject);
         JSONObject RevenueOfficeJSONObject = new JSONObject();
         RevenueOfficeJSONObject.put("RevenueOfficeId", RevenueOfficeId);
         ParentJSONObject.put("RevenueOffice", RevenueOfficeJSONObject);
         JSONObject MaritalStatusJSONObject = new JSONObject();
         MaritalStatusJSONObject.put("MaritalStatusId", MaritalStatusId);
         ParentJSONObject.put("MaritalStatus", MaritalStatusJSONObject);
         ParentJSONObject.put("BusinessType", null);
         // DateOfBirth is passed through unchanged, so the caller must already supply whatever
         // text format the receiving service expects.
         ParentJSONObject.put("DateOfBirth", DateOfBirth);
          ParentJSONObject.put("RegMode", RegMode);
        
         JSONObject PayerTypeJSONObject = new JSONObject();
        PayerTypeJSONObject.put("TaxPayerTypeId", TaxPayerTypeId);
        ParentJSONObject.put("PayerType", PayerTypeJSONObject);
        
         // The Photograph string is sent as given, nested as Biometrics.Photograph rather than
         // placed on the top level.
         JSONObject PhotographJSONObject = new JSONObject();
        PhotographJSONObject.put("Photograph", Photograph);
        ParentJSONObject.put("Biometrics", PhotographJSONObject);


        // Serializes to compact JSON with no indentation, unlike the fixed sample text in
        // JSON_OutCoded.
        return ParentJSONObject.toString();
      

    }

    
}
