package com.prilevan.ogunmobile.app.spinnerLookup2nd;

import com.prilevan.ogunmobile.app.parsers.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object from a URL; null when the request fails or the body is not an object.
 */
public class JSONGetFunction {
    public static JSONObject getJSONfromURL(String url) {
        String data = HttpManager.getData(url);
        try {
            // Null data skips parsing. A body that is a JSON array or plain text throws
            // JSONException and also gives null.
            return data == null ? null : new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
