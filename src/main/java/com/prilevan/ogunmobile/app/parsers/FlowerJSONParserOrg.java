/*
 * Builds FlowerOrg objects from a JSON array of organisation records, reading eight required
 * string fields per element. A parse error or absent key on any element turns the whole result
 * into null.
 */
package com.prilevan.ogunmobile.app.parsers;

import com.prilevan.ogunmobile.app.model.FlowerOrg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowerJSONParserOrg {

	public static List<FlowerOrg> parseFeed(String content) {

		try {
			// Empty array text gives an empty list, not null.
			JSONArray ar = new JSONArray(content);
			List<FlowerOrg> flowerList = new ArrayList<FlowerOrg>();

			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.getJSONObject(i);
				FlowerOrg flower = new FlowerOrg();

				// Keys are matched exactly and case-sensitively, so payername would not satisfy
				// PayerName.
				flower.setPayerName(obj.getString("PayerName"));
				flower.setTelephone(obj.getString("Telephone"));
				flower.setRCNO(obj.getString("RCNO"));
				flower.setEmail(obj.getString("Email"));
				flower.setTown(obj.getString("Town"));
				flower.setStreet(obj.getString("Street"));
				flower.setLocalGovt(obj.getString("LocalGovt"));
				flower.setUTIN(obj.getString("UTIN"));

				flowerList.add(flower);

			}

			return flowerList;
		}

		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

}
