/*
 * Builds the registration request body for a tax agent as a JSON string from flat arguments.
 * Top-level agent fields come first, then an Address object with a nested Lga object. A single
 * contact person is wrapped in a one-element array. The JSONException comes from the org.json put
 * calls.
 */
package com.prilevan.ogunmobile.app.JSONHome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON_AgentConverter {



    /**
     * Each argument is written under a fixed key without checks or reformatting. The primitive ids
     * (AddressId, LgaId, BusinessTypeId) are always present as numbers.
     */
    public static String getJSONfromInput_Agent(

            String MerchantCode,
            String TaxAgentName,
            String RegistrationDate,
            String RegistrationNo, String PhoneNo, String Email,String AgentTypeCode,String AgentTypeName,
             int AddressId, String HouseNo, String AddressLine1, String AddressLine2, String City,
            int LgaId, String LgaName,Boolean IsActive, String CreatedBy, String
            ContactName, String Designation, String PhoneNo2, String Email2, String Utin, int BusinessTypeId




    ) throws JSONException {

        JSONObject ParentJSONObject = new JSONObject();
        ParentJSONObject.put("MerchantCode", MerchantCode);
        ParentJSONObject.put("TaxAgentName", TaxAgentName);
        // The reference number is a fixed literal here; the UTIN is the caller's.
        ParentJSONObject.put("TaxAgentRefNum", "agent0001");
        ParentJSONObject.put("TaxAgentUtin", Utin);
        ParentJSONObject.put("RegistrationDate", RegistrationDate);
        ParentJSONObject.put("RegistrationNo", RegistrationNo);
        ParentJSONObject.put("PhoneNo", PhoneNo);
        ParentJSONObject.put("Email", Email);
        ParentJSONObject.put("BusinessTypeId", BusinessTypeId);



        // Address holds the location fields, and the local government area goes one level deeper
        // as its own Lga object with id and name.
        JSONObject Address = new JSONObject();
        Address.put("AddressId", AddressId);
        Address.put("HouseNo", HouseNo);
        Address.put("AddressLine1", AddressLine1);
        Address.put("AddressLine2", AddressLine2);
        Address.put("City", City);
        JSONObject LgaJSONObject = new JSONObject();
        LgaJSONObject.put("LgaId", LgaId);
        LgaJSONObject.put("LgaName", LgaName);
        Address.put("Lga", LgaJSONObject);

        ParentJSONObject.put("Address", Address);
        ParentJSONObject.put("IsActive", IsActive);
        ParentJSONObject.put("CreatedBy", CreatedBy);
        // The second phone and email arguments go here, under the same key names PhoneNo and Email
        // that the top level uses for the agent's own details.
        JSONObject contactpersonsJSONObject = new JSONObject();
        contactpersonsJSONObject.put("ContactName", ContactName);
        contactpersonsJSONObject.put("Designation", Designation);
        contactpersonsJSONObject.put("PhoneNo", PhoneNo2);
        contactpersonsJSONObject.put("Email", Email2);
        // The contact object carries the same Utin argument as the top level.
        contactpersonsJSONObject.put("Utin", Utin);
        // Only one contact person is ever sent, so the array always has exactly one element. Its
        // key, "contactpersons", is lowercase, unlike the other keys.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(contactpersonsJSONObject);
        ParentJSONObject.put("contactpersons",jsonArray );

        // Registration mode is fixed to "MO" here, whereas the payer converter takes it from its
        // caller.
        ParentJSONObject.put("RegMode", "MO");

        return ParentJSONObject.toString();
    }


}
