/*
 * Helpers that build application/json request bodies from a raw string, a map or a JSONArray.
 */
package com.lq.sports.base;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public abstract class BaseModel {
    public RequestBody createBody(String jsonStr) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
        return body;
    }

    /**
     * Each entry becomes a two-element array, so {"page":1} is sent as [["page",1]], and entries
     * follow HashMap iteration order. If building fails, the exception is printed and whatever was
     * built so far is sent.
     */
    public RequestBody createBody(HashMap<String, Object> map) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (String key : map.keySet()) {
                JSONArray array = new JSONArray();
                array.put(key);
                array.put(map.get(key));
                jsonArray.put(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonStr = jsonArray.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
        return body;
    }

    public RequestBody createBody(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
        return body;
    }
}
