/*
 * Reads Tax and Reliefs from each element of a JSON array into a TaxResponseModel list; any
 * failure returns null.
 */
package com.prilevan.ogunmobile.app.parsers;

import com.prilevan.ogunmobile.app.model.TaxResponseModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxJSONParser {

	public static List<TaxResponseModel> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<TaxResponseModel> rmList = new ArrayList<TaxResponseModel>();

			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.getJSONObject(i);
				TaxResponseModel rm = new TaxResponseModel();

				double taxamount = obj.getDouble("Tax");
				// BigDecimal.valueOf uses the double's shortest string form, so 0.1 stays 0.1
				// instead of its long binary expansion.
				rm.setTax(BigDecimal.valueOf(taxamount));

				double reliefsamount = obj.getDouble("Reliefs");
				rm.setRelief(BigDecimal.valueOf(reliefsamount));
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
