package com.example.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class common_model {
	public JSONArray Jsontoarray(String result){
		JSONArray arr = null;
		try {
			arr = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;
	}
	
	public JSONObject JsontoObject(String result){
		JSONObject temp = null;
		try {
			temp = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp;
	}
}
