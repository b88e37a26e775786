/*
 * Turns a JSON array of person records into Flower objects, copying six string fields from each
 * element in array order. Any failure, such as bad JSON or a missing key, prints the stack trace
 * and returns null, never a partial list.
 */
package com.prilevan.ogunmobile.app.parsers;

import com.prilevan.ogunmobile.app.model.Flower;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowerJSONParser {

	public static List<Flower> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<Flower> flowerList = new ArrayList<Flower>();

			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.getJSONObject(i);
				Flower flower = new Flower();

				// Each key is required, because getString throws when it is absent.
				flower.setSurname(obj.getString("Surname"));
				flower.setFirstName(obj.getString("FirstName"));
				flower.setOtherNames(obj.getString("OtherNames"));
				flower.setPhone(obj.getString("Phone"));
				flower.setEmail(obj.getString("Email"));
				flower.setStateID(obj.getString("StateID"));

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
