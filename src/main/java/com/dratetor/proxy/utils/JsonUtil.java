/*
 * Static JSON helpers in two styles. putJson parses text into class-wide state (jsonObject or
 * jsonArray) that getIndex, getString(key) and getInt then read, so putJson must run first and all
 * callers share the last loaded document. The other methods are stateless: getValue and
 * getString(json, key) parse their argument on each call, getJSONObject and getJsonString build
 * JSON from a string map, and isJson tests whether text parses. Lookups answer with an empty
 * string rather than null.
 */
package com.dratetor.proxy.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * json帮助类
 */
public class JsonUtil {
    /**
     * Shared by all callers and assigned only by putJson.
     */
    private static JSONArray jsonArray;
    private static JSONObject jsonObject;
    private JsonUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @description
     *      获取Json数据
     * @param json
     * @param name
     * @return
     */
    public static String getValue(String json,String name){
        // StringUtil.isEmpty also treats the exact text "null" as empty, so that input returns ""
        // without parsing.
        if(!StringUtil.isEmpty(json)){
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                // A missing key and unparseable text both fall through to "". A key mapped to null
                // also ends there, because its toString throws and the exception is swallowed.
                if(jsonObject.containsKey(name)){
                    return jsonObject.getString(name).toString();
                }
            }catch (Exception e){

            }
        }
        return "";
    }

    public static void putJson(String jsonstr)
    {
        try
        {
            // Only the field matching the parse result is assigned; the other keeps whatever an
            // earlier call stored. If the array parse also throws, that exception propagates to
            // the caller.
            jsonObject = JSON.parseObject(jsonstr);
        }catch (Exception e)
        {
            jsonArray = JSON.parseArray(jsonstr);
        }
    }

    public static String getIndex(int index)
    {
        String v = "";
        if(jsonArray == null)
        {
            return v;
        }
        // A null element yields "" instead of null.
        v = jsonArray.getString(index) == null? v : jsonArray.getString(index);
        return v;
    }

    public static String getString(String key)
    {
        try
        {
            if(jsonObject == null)
            {
                LogUtil.i(String.format("jsonObject is null : %s",key));
                return "";
            }
            String v = jsonObject.getString(key) == null ? "":jsonObject.getString(key);
            LogUtil.i(String.format("json getString key : %s value : %s",key,v));
            return v;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public static String getInt(String key)
    {
        // Three outcomes: "" when putJson has not loaded an object, "0" when the key is absent or
        // null, otherwise the integer in decimal. For example, {"n":7} gives "7" for key n.
        return jsonObject == null?"": jsonObject.getInteger(key) == null?"0":String.valueOf(jsonObject.getInteger(key));
    }

    /**转换map为json
     * @param map
     * @return
     */
    public static JSONObject getJSONObject(Map<String, String> map) {
        JSONObject json = new JSONObject();
        // An empty map returns null rather than an empty object; getJsonString turns that null
        // into "".
        if (map.size() > 0) {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                json.put(entry.getKey(), entry.getValue());
            }
            return json;
        }
        return null;
    }

    /**转换map为json字符串
     * @param map
     * @return
     */
    public static String getJsonString(Map<String, String> map) {
        JSONObject json = getJSONObject(map);
        return json == null?"":json.toString();
    }

    /**判断一个字符串是否是json数据
     * @param test
     * @return
     */
    public static boolean isJson(String test) {
        try {
            // The object form is tried first and the array form only if it throws; true means one
            // of the two parses finished without an exception.
            JSONObject.parseObject(test);
        } catch (Exception e) {
            try{
                JSONObject.parseArray(test);
            }catch (Exception e1){
                return false;
            }
        }
        return true;
    }

    public static String getString(String json,String key)
    {
        try
        {
			// Parsed fresh on every call, independent of the state set by putJson.
			JSONObject jsonObject= JSON.parseObject(json);
            if(jsonObject == null)
            {
                LogUtil.i(String.format("jsonObject is null : %s",key));
                return "";
            }
            String v = jsonObject.getString(key) == null ? "":jsonObject.getString(key);
            LogUtil.i(String.format("json getString key : %s value : %s",key,v));
            return v;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
