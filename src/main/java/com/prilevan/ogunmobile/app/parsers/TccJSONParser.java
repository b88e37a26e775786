/*
 * Maps a JSON array of records to TccResponseModel objects, one per element and in the same order,
 * reading twelve string fields each. A missing key or malformed input on any element prints the
 * error and returns null.
 */
package com.prilevan.ogunmobile.app.parsers;

import com.prilevan.ogunmobile.app.model.TccResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TccJSONParser {

	public static List<TccResponseModel> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<TccResponseModel> rmList = new ArrayList<TccResponseModel>();

			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.getJSONObject(i);
				TccResponseModel rm = new TccResponseModel();

				rm.setUTIN(obj.getString("UTIN"));
				rm.setTCCNo(obj.getString("TCCNo"));
				rm.setname(obj.getString("name"));
				rm.setAddress(obj.getString("Address"));
				rm.setAddress1(obj.getString("Address1"));
				rm.setBusinessClass(obj.getString("BusinessClass"));
				rm.setIncomeSource(obj.getString("IncomeSource"));
				rm.settaxInfo(obj.getString("taxInfo"));
				// Picture is read as plain text like the other fields; getString does no decoding
				// of its content.
				rm.setPicture(obj.getString("Picture"));
				rm.setTaxOffice(obj.getString("TaxOffice"));
				rm.setexpdate(obj.getString("expdate"));
				rm.setPayerType(obj.getString("PayerType"));
				
				rmList.add(rm);

			}

			return rmList;
		}

		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

}
