/*
 * Fetches an activity's comments from a remote endpoint and renders them as an HTML fragment, and
 * posts a new comment, returning the server's reply code. Both methods build a form-field map
 * whose "type" entry selects the server action. They send it with HelperUtil.MyPost and parse the
 * reply with the JSON helpers inherited from common_model, so malformed replies turn into empty
 * containers rather than exceptions.
 */
package com.example.model;

import android.util.Log;

import com.example.util.HelperUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class comments_model extends common_model {
	
	/**
	 * 评论信息
	 * @param id
	 * @return
	 */
	public String get_comments(String id,String page,String comment_type) {
		String result = "";
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
        Log.i("type", connectURL);
        Map<String,String> map = new HashMap<String, String>();
        map.put("type", "activityComment");
        map.put("ac_id",id);
        map.put("page", page);
        map.put("comment_type",comment_type);
        String html = HelperUtil.MyPost(connectURL, map);
        Log.i("order", html);
        // A reply that is not a JSON array yields an empty array here, so it falls into the
        // no-comments branch instead of throwing.
        JSONArray arr = Jsontoarray(html);
        if(arr.length() == 0){
        	result = result + "无评论信息";
        }else{
        	for (int i = 0; i < arr.length(); i++) {
        		JSONObject temp = null;
        		try {
					temp = (JSONObject) arr.get(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A missing field throws JSONException, which skips only this comment; the loop
				// continues with the remaining elements.
				try {
					String imgurl = temp.getString("picture_path");
					String username = temp.getString("username");
					String create_date = temp.getString("create_date");
					String user_comment = temp.getString("user_comment");
					// Each comment becomes one block holding the avatar image, username, date and
					// comment text, appended in server order.
					result = result+"<div class=\"meet_message act_message\">"
								+"<div class=\"meet_message_tit\">"
								+"<div class=\"message_fl\">"
									+"<img src=\""+imgurl+"\">"
								+"</div>"
								+"<div class=\"message_fr\">"
									+"<p class=\"top\"><b>"+username+"</b><span class=\"time\">"+create_date+"</span></p>"
									+"<ul>"
										+"<li>"
											+"<div class=\"message_list\">"+user_comment+"</div>"
										+"</li>"
									+"</ul>"
								+"</div>"
								+"</div>"
								+"</div>";
        		} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        }
        // The wrapper is always added, so with no comments the caller gets the wrapper around the
        // no-comments text.
        return "<div class=\"comment_size\">"+result+"</div>";
	}
	/**
	 * 添加评论
	 * @param ac_id
	 * @return
	 */
	public String add_activity(String ac_id,String user_id,String comments,String parent_id,String comment_type) {
		String result = "";
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
        Log.i("type", connectURL);
        Map<String,String> map = new HashMap<String, String>();
        map.put("type", "add_Comment");
        map.put("id", ac_id);
        map.put("user_id", user_id);
        map.put("comments", comments);
        map.put("parent_id",parent_id);
        map.put("comment_type",comment_type);
        String html = HelperUtil.MyPost(connectURL, map);
        Log.i("评论", html);
        // If the reply is not a JSON object, this is an empty object, getString throws, and the
        // method returns an empty string instead of a code.
        JSONObject object = JsontoObject(html);
        String code;
        try {
			code = object.getString("code");
			result = result + code;
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return result;
	}
	
}
