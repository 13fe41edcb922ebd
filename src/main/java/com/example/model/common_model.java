/*
 * Converts server reply strings into org.json arrays or objects, giving back an empty container
 * when parsing fails so callers never see a JSONException.
 */
package com.example.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class common_model {
	public JSONArray Jsontoarray(String result){
		JSONArray arr = new JSONArray(); // 不是JSON数组时为空数组
		try {
			arr = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;
	}
	
	public JSONObject JsontoObject(String result){
		JSONObject temp = new JSONObject(); // 不是JSON对象时为空对象
		try {
			temp = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp;
	}
}
