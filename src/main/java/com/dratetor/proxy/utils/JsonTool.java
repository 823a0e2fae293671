/*
 * Wraps one JSON text parsed at construction. It is held as an object, or as an array when the
 * object parse throws; neither field is set when both parses throw. The is-methods report which
 * form succeeded, getString reads values from the object form with an empty-string fallback, and
 * putString writes into that object. Parse failures are printed, not rethrown.
 */
package com.dratetor.proxy.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonTool
{

    private JSONObject obj = null;
    private JSONArray array = null;

    /**
     * The array parse is tried only after the object parse throws, so text that parses as an
     * object never fills array.
     */
    public JsonTool(String jsonStr) {
        try {
            obj = JSON.parseObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                array = JSONObject.parseArray(jsonStr);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public boolean isJson() {
        if (obj != null || array != null) {
            return true;
        }
        return false;
    }

    public boolean isJsonObject() {
        if (obj != null) {
            return true;
        }
        return false;
    }

    public boolean isJsonArray() {
        if (array != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" when no object was parsed, when the key is absent or maps to null, or when
     * reading throws; each lookup is logged with its result.
     */
    public String getString(String key) {
        try {
            if (obj == null) {
                LogUtil.i(String.format("jsonObject is null : %s", key));
                return "";
            }
            String v = obj.getString(key) == null ? "" : obj.getString(key);
            LogUtil.i(String.format("json getString key : %s value : %s", key, v));
            return v;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * When only the array form or nothing was parsed, obj is null, so the exception is caught and
     * printed and the value is not stored.
     */
    public void putString(String key, String value) {
        try {
            obj.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJson() {
        return obj;
    }

    public JSONArray getJsonArray() {
        return array;
    }
}
