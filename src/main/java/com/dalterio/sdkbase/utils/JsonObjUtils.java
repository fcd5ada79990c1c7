/*
 * Reads one key from a possibly null JSONObject; a null object, a missing key and an explicit JSON
 * null all give "" or 0.
 */
package com.dalterio.sdkbase.utils;

import org.json.JSONObject;

/**
 * Reads a value from a JSON object: "" or 0 when the key is missing or null.
 */
public class JsonObjUtils {

    public static String getJsonStr(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }

    public static int getJsonInt(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return 0;
        }
        // A value that is present but not numeric, such as "abc", also falls back to 0.
        return jsonObject.optInt(key, 0);
    }
}
