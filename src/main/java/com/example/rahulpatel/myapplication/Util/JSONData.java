package com.example.rahulpatel.myapplication.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe readers over a reply's JSON. A missing key never throws: arrays and objects come back
 * empty, strings come back as "" (or null from getStringDefNull).
 */
public class JSONData {

    public static JSONArray getJSONArray(JSONObject object, String key) {
        JSONArray array = object == null ? null : object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        JSONObject child = object == null ? null : object.optJSONObject(key);
        return child == null ? new JSONObject() : child;
    }

    public static String getString(JSONObject object, String key) {
        String value = getStringDefNull(object, key);
        return value == null ? "" : value;
    }

    /**
     * Returns null when the key is missing or holds JSON null.
     */
    public static String getStringDefNull(JSONObject object, String key) {
        if (object == null || object.isNull(key)) {
            return null;
        }
        return object.optString(key);
    }
}
