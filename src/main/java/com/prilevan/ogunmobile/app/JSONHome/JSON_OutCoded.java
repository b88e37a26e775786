/*
 * Returns a constant JSON text shaped like a taxpayer registration body, with the same nested
 * Gender, MaritalStatus, Title, Country, PayerType, RevenueOffice and Address/Lga objects that
 * JSON_PayerConverter builds. Its parameter list matches that converter's method apart from
 * RegMode and Photograph.
 */
package com.prilevan.ogunmobile.app.JSONHome;

import org.json.JSONException;

public class JSON_OutCoded {

    
    
    /**
     * JSONException is declared, but the body builds no JSON objects.
     */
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
    String MerchantCode
    )

        throws JSONException {
        
        // Returns a fixed sample payload; the arguments are not used.
String FullJSON =       
"""
{
	"LastName": "DOE",
	"FirstName": "JOHN",
	"Othernames": "SAMPLE",
	"DateOfBirth": "\\/Date(-62135596800000-0000)\\/",
	"PhoneNo": "080000000",
	"Email": "tester@mail.example",
	"Gender": {
		"GenderId": 1
	},
	"MaritalStatus": {
		"MaritalStatusId": 1
	},
	"Title": {
		"TitleId": 0,
		"TitleName": "TT"
	},
	"Country": {
		"CountryCode": "NG",
		"CountryName": "Nigeria"
	},
	"PayerType": {
		"TaxPayerTypeId": 1
	},
	"RevenueOffice": {
		"RevenueOfficeId": 1
	},
	"CreatedBy": "TESTER",
	"Address": {
		"AddressId": 0,
		"HouseNo": "98",
		"AddressLine1": "Ikeja",
		"AddressLine2": "Ikorodu",
		"City": "GRA",
		"Lga": {
			"LgaId": 1,
			"LgaName": "Abeokuta"
		}
	},
	"MerchantCode": "OGS001",
"RegMode":"MO"
}
""";
// The text block keeps its tabs and line breaks, so the string is indented, multi-line JSON ending
// in a newline. Each doubled backslash inside it becomes a single backslash, which gives a
// JSON-escaped slash.
return FullJSON;

    }

    
}
