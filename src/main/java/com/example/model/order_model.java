/*
 * Handles sign-ups: listing who joined an activity, listing the activities a user joined, and
 * creating activity or live orders. get_activity and get_orders share the request in common_order
 * and render the same array in two ways. One is a list of li items; the other is a set of swiper
 * slides prefixed by a count. Replies are parsed with the inherited JSON helpers, and entries with
 * missing keys are printed and skipped.
 */
package com.example.model;

import android.text.TextUtils;
import android.util.Log;

import com.example.util.HelperUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class order_model extends common_model{

	/**
	 * Sends the activityOrder request with ac_id, opage and video_type, and returns the raw reply
	 * text without parsing it.
	 */
	public String common_order(String id,String opage,String video_type){
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php/clientSoap1.php";
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "activityOrder");
		map.put("ac_id",id);
		map.put("opage",opage);
		Log.i("type", video_type);
		map.put("video_type", video_type);
		
		String html = HelperUtil.MyPost(connectURL, map);
		return html;
		
	}
	//报名人员列表
	public String get_activity(String id,String opage,String video_type){
		
		// Reaches common_order through a new order_model instance. The result is always wrapped in
		// the order_size div, even when it holds only the no-sign-up message.
		order_model model = new order_model();
		String html=model.common_order(id,opage,video_type);

		String result = "";
		JSONArray arr = Jsontoarray(html);
		if (arr.length() == 0) {
			result +="无人报名" ;
					
		} else {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = null;
				try {
					temp = (JSONObject) arr.get(i);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					String imgurl = temp.getString("picture_path");
					String username = temp.getString("username");
				
					result += "<li><div class=\"list_fl\"><img src=\""+imgurl+"\">"
					+"</div>"
					+"<div class=\"list_fr\">"
						+"<p class=\"part_title\">"+username+"</p>"
					+"</div>"
				+"</li>";
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}}
		result="<div class=\"order_size\">"+result+"</div>";
		return result;
	}
	
	//轮播图
	public String get_orders(String id,String opage,String video_type){
		// Renders the same reply as get_activity, but as swiper slides with a count in front.
		order_model model = new order_model();
		String html=model.common_order(id,opage,video_type);
		String result = "";
		JSONArray arr = Jsontoarray(html);
		if (arr.length() == 0) {
			result +="无人报名" ;
					
		} else {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = null;
				try {
					temp = (JSONObject) arr.get(i);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					String imgurl = temp.getString("picture_path");
					String username = temp.getString("username");
				
					result+="<div class=\"swiper-slide\"><div class=\"lists\"><img src=\""+imgurl+"\">"
							+"<p>"+username+"</p>"
							+"</div>"
						+"</div>";
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}}
		// The count is the reply array's length, not the number of slides built, so an entry
		// skipped for a missing key is still counted. Three entries give "3<`,>" followed by the
		// slides. No entries give "0<`,>" plus the no-sign-up message.
		int sum=arr.length();
		result=sum+"<`,>"+result;
		return result;
	}
	
	
	//我报名的活动
	public String myActivity(String u_id,String opage){
		String result="";
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php/clientSoap1.php";
		Map<String, String> map = new HashMap<String, String>();
		map.put("type","myActivity");
		map.put("u_id",u_id);
		map.put("opage", opage);
		String html = HelperUtil.MyPost(connectURL, map);
		Log.i("sasa", html);
		JSONArray arr = Jsontoarray(html);
		if (arr.length() == 0) {
			result +="还没报名活动" ;
					
		} else {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = null;
				try {
					temp = (JSONObject) arr.get(i);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					// Each value passes through TextUtils.htmlEncode, so characters such as < and
					// & in titles or paths are escaped before they enter the markup.
					String picture_path = TextUtils.htmlEncode(temp.getString("picture_path"));
					String start_time = TextUtils.htmlEncode(temp.getString("start_time"));
					String province = TextUtils.htmlEncode(temp.getString("province"));
					String title=TextUtils.htmlEncode(temp.getString("title"));
					 result+="<li><div class=\"manage_list\"><div class=\"manage_fl\"><img src=\""+picture_path+"\">"
							+"</div>"
							+"<div class=\"manage_fr\">"
								+"<p class=\"manage_title\">"+title+"</p>"
								+"<div class=\"manage_time_addr\">"
									+"<img src=\"images/icon_time.png\">"
									+"<span class=\"time\">"+start_time+"</span>"
									+"<img src=\"images/icon_addr.png\">"
									+"<span>"+province+"</span>"
								+"</div>"
								+"<a href=\"#page_part\" class=\"manage_can\">查看参与人员</a>"
								+"<a href=\"\" class=\"manage_fu\">查看附近的人</a>"
							+"</div>"
						+"</div>"
					+"</li>";
					
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
		// The myac_size wrapper is applied whether or not any activity was found.
		result="<div class=\"myac_size\">"+result+"</div>";
		return result;
	}
	
	//报名活动,返回状态码和订单号
	public String add_activity(int u_id,String video_id,String video_type,String price) {
		// Returns code and order_id joined by "<`,>", for example "1<`,>88". The assignment comes
		// after both reads, so a reply missing order_id yields an empty string. The numeric u_id
		// is sent as its decimal text.
		String result = "";
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();
		map.put("type","add_order");
		map.put("author",u_id+"");
		map.put("video_id",video_id);
		map.put("video_type",video_type);
		map.put("price",price);
		String html = HelperUtil.MyPost(connectURL, map);
		Log.i("报名1", html);
		JSONObject arr=JsontoObject(html);
		try {
			String code = arr.getString("code");
			String order_id=arr.getString("order_id");
			result=code+"<`,>"+order_id;
			Log.i("报名结果", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//直播报名
	public String add_live(int u_id,String video_id,String video_type,String price) {
		// Sends the same fields as add_activity under the add_liveorder action, but returns only
		// the code field, which is empty if absent.
		String result = "";
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();
		map.put("type","add_liveorder");
		map.put("author",u_id+"");
		map.put("video_id",video_id);
		map.put("video_type",video_type);
		map.put("price",price);
		String html = HelperUtil.MyPost(connectURL, map);
		Log.i("直播1", html);
		JSONObject object=JsontoObject(html);
		try {
			String code = object.getString("code");
			result+=code;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
  
}
