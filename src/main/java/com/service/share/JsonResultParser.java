/*
 * Joins the recognised words from a JSON result whose "ws" array holds entries with a "cw" array
 * of candidates, each carrying its text under "w".
 */
package com.service.share;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResultParser {
    public static String parseResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            int i = 0;
            while (i < words.length()) {
                JSONObject wsItem = words.getJSONObject(i);
                JSONArray items = wsItem.getJSONArray("cw");
                // Only the first candidate of each entry is used.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
                i++;
            }
            return ret.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return ret.toString();
        }
    }
}
