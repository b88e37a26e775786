/*
 * Parses a JSON array of payment receipts into ReceiptResponseModel objects, copying ten string
 * fields per element under their snake_case keys. The result keeps array order, and any exception
 * returns null instead.
 */
package com.prilevan.ogunmobile.app.parsers;

import com.prilevan.ogunmobile.app.model.ReceiptResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptJSONParser {

	public static List<ReceiptResponseModel> parseFeed(String content) {

		try {
			// The top-level JSON must be an array; an object here throws and yields null.
			JSONArray ar = new JSONArray(content);
			List<ReceiptResponseModel> rmList = new ArrayList<ReceiptResponseModel>();

			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.getJSONObject(i);
				ReceiptResponseModel rm = new ReceiptResponseModel();

				// All ten keys must be present, since one missing field in any element makes the
				// whole call return null.
				rm.setpayment_ref_number(obj.getString("payment_ref_number"));
				rm.setpayment_date(obj.getString("payment_date"));
				rm.setpayment_amount(obj.getString("payment_amount"));
				rm.setpayer_address(obj.getString("payer_address"));
				rm.setpayment_revenue(obj.getString("payment_revenue"));
				rm.setpayment_agency(obj.getString("payment_agency"));
				rm.setpayment_bank_branch(obj.getString("payment_bank_branch"));
				rm.setpayment_method(obj.getString("payment_method"));
				rm.setdate_created(obj.getString("date_created"));
				rm.settax_office(obj.getString("tax_office"));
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
