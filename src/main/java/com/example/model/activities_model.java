package com.example.model;

import android.text.TextUtils;
import android.util.Log;

import com.example.util.HelperUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户控制activities的model
 *
 */
public class activities_model extends common_model {
	private activities_model model;
	private String TAG = "main";
	/**
	 * 筛选活动，返回活动信息
	 * @param navigateid
	 * @param page
	 * @return
	 */
	public String selectActivity(String navigateid, String page){
		// Sends request type "3" with the navigate id and page, and builds one list item per
		// returned record. A positive ac_id marks an activity, which opens through web_test. Any
		// other ac_id is treated as a live entry: it is read from id, name and live_date, and
		// opens through web_ltest.
		Log.i(TAG, "http://203.0.113.10/phone/clientSoap_android.php");
        String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "3");
        map.put("navigate", navigateid);
        map.put("page", page);
        Log.i(TAG,navigateid);
        String result = HelperUtil.MyPost(connectURL, map);
        // Jsontoarray never returns null. A reply that is not a JSON array becomes empty and falls
        // through to the "no activities" placeholder.
        JSONArray arr = Jsontoarray(result);
        
        String html = "";
        if(arr.length() != 0){
        	for (int i = 0; i < arr.length(); i++) {
        		JSONObject temp = null;
        		try {
        			temp = (JSONObject) arr.get(i);
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        		// A record missing any key read below throws JSONException here. Only that record
        		// is dropped; the rest of the list still renders.
        		try {
        			int id = temp.getInt("ac_id");
        			// Server strings are HTML-encoded before being placed in attributes and text,
        			// so quotes or angle brackets in them do not end the surrounding markup.
        			String imgurl = TextUtils.htmlEncode(temp.getString("picture_path"));
        			Log.i("活动id", id+"");
        			if(id>0){
        				String title = TextUtils.htmlEncode(temp.getString("title"));
        				String start_time = TextUtils.htmlEncode(temp.getString("start_time"));
        				String address = TextUtils.htmlEncode(temp.getString("address"));
        				// Read as an int, so it goes into the markup as a number without encoding.
        				int people_limitation = temp.getInt("people_limitation");
        				html = html+"<li value=\""+id+"\"><a onclick=\"web_test("+id+");\" data-ignore=\"True\">"
        						+ "<div class=\"main_box\">" + "<div class=\"act_con_fl\">"
        						+ "<div class=\"act_con_fl_pic\">" + "<img src=\""
        						+ imgurl + "\">" + "</div>" + "</div>"
        						+ "<div class=\"act_con_fr\">" + "<div class=\"act_con_tit\">" + "<p>"
        						+ title + "</p></div>" + "<div class=\"act_con_time\">"
        						+ "<img src=\"images/icon_time.png\"><p>" + start_time + "</p>"
        						+ "</div>" + "<div class=\"act_con_time\">"
        						+ " <img src=\"images/icon_addr.png\">" + " <p>" + address + "</p>"
        						+ "</div>" + "<div class=\"act_con_num\">"
        						+ "<p>限<b>" + people_limitation + "</b>人报名</p>" + "</div>"
        						+ "</div>" + "</div>" + "</a></li>";
        			}else{
        				// Live entries use different key names, which must match the reply
        				// exactly. navigation_id fills the address slot and people_limition fills
        				// the limit slot.
        				int l_id = temp.getInt("id");
        				String title = TextUtils.htmlEncode(temp.getString("name"));
        				String start_time = TextUtils.htmlEncode(temp.getString("live_date"));
        				String address = TextUtils.htmlEncode(temp.getString("navigation_id"));
        				String people_limition = TextUtils.htmlEncode(temp.getString("people_limition"));
        				html = html+"<li value=\""+l_id+"\"><a onclick=\"web_ltest("+l_id+");\" data-ignore=\"True\">"
    							+ "<div class=\"main_box\">" + "<div class=\"act_con_fl\">"
    							+ "<div class=\"act_con_fl_pic\">" + "<img src=\""
    							+ imgurl + "\">" + "</div>" + "</div>"
    							+ "<div class=\"act_con_fr\">" + "<div class=\"act_con_tit\">" + "<p>"
    							+ title + "</p></div>" + "<div class=\"act_con_time\">"
    							+ "<img src=\"images/icon_time.png\"><p>" + start_time + "</p>"
    							+ "</div>" + "<div class=\"act_con_time\">"
    							+ " <img src=\"images/icon_addr.png\">" + " <p>" + address + "</p>"
    							+ "</div>" + "<div class=\"act_con_num\">"
    							+ "<p>限<b>" + people_limition + "</b>人报名</p>" + "</div>"
    							+ "</div>" + "</div>" + "</a></li>";
        			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        	// The wrapper is added after the loop. If every record fails, the result is an empty
        	// acli_size div rather than the placeholder.
        	html = "<div class=\"acli_size\">"+html+"</div>";
        }else{
        	html = "<div class=\"acli_size\">没有相关活动</div>";
        }
		return html;
		
	}
	
	/**
	 * 返回某个活动的详情
	 * @param id
	 * @param uid
	 * @return
	 */
	public String selectById(String id,String uid){
		// Returns the detail as 17 fields joined by "<`,>", in this fixed order: title, imgurl,
		// username, order_times, address, startTime, enroll_end_time, end_time, people_limitation,
		// id, times, navigation_id, content, sta, price, picture_path, astatus. Inserting or
		// removing a field shifts every later position. Returns "" if any key is missing or the
		// reply is not JSON, because JsontoObject then gives an empty object and the first
		// getString throws.
		Log.i("用户id", uid);
		String result = "";
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "detailActivity");
        map.put("ac_id", id);
        map.put("u_id", uid);
        String html = HelperUtil.MyPost(connectURL, map);
        Log.i("详情", html);
    	JSONObject temp = JsontoObject(html);
        try {
			String title = temp.getString("title");
			String imgurl = temp.getString("user_picture_path");
			Log.i("imgurl", imgurl);
			String username = temp.getString("author_name");
			int order_times = temp.getInt("order_times");
			Log.i("order_times", order_times+"");
			// Joined with no separator, e.g. "A" and "B" give "AB".
			String address = temp.getString("address")+temp.getString("detail_address");
			String startTime = temp.getString("start_time");
			String enroll_end_time = temp.getString("enroll_end_time");
			String end_time = temp.getString("end_time");
			int people_limitation = temp.getInt("people_limitation");
			String content = temp.getString("content");
			String picture_path = temp.getString("picture_path");
			
			int times = temp.getInt("times");
			String navigation_id = temp.getString("navigation_id");
			String price = temp.getString("price");
			String astatus = temp.getString("astatus");
			Log.i("koko", astatus+"");
			String sta;
			// Only astatus "1" renders the inert enrolled label. Any other value renders the link
			// that calls add_activity(). The raw astatus is still appended as the last field.
			if(astatus.equals("1")){
				sta = "<a href=\"javascript:void(0);\">已报名</a>";
			}else{
				sta = "<a href=\"javascript:void(0);\" onclick=\"add_activity();\">我要报名</a>";
			}
			if (title!=null){
				result = result + title + "<`,>"+imgurl+"<`,>"+username+"<`,>"+order_times+"<`,>"+address+"<`,>"+startTime+"<`,>"+enroll_end_time+"<`,>"
						+end_time+"<`,>"+people_limitation+"<`,>"+id+"<`,>"+
						times+"<`,>"+navigation_id+"<`,>"+content+"<`,>"+sta+"<`,>"+price+"<`,>"+picture_path+"<`,>"+astatus;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
		
	}
	
	/**
	 * 我发布的活动
	 * @return
	 */
	
	public String publish_activity(String uid,String page){
		// Lists the activities published by uid, each with a button calling manage_check(ac_id).
		// An empty or unparsable reply gives the "not published yet" text, still inside the
		// publishac_size wrapper.
		String result = "";
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
        Map<String,String> map = new HashMap<String, String>();
        map.put("type", "publishActivity");
        Log.i("发布活动1", uid);
        map.put("u_id", uid);
        map.put("page", page);
        String html = HelperUtil.MyPost(connectURL, map);
        JSONArray arr = Jsontoarray(html);
        if(arr.length() == 0){
        	result = result+"还没发布活动";
        }else{
        	for (int i = 0; i < arr.length(); i++) {
        		JSONObject temp = null;
        		try {
        			temp = (JSONObject)arr.get(i);
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        		try {
        			String picture_path = TextUtils.htmlEncode(temp.getString("picture_path"));
					String start_time = TextUtils.htmlEncode(temp.getString("start_time"));
					String province = TextUtils.htmlEncode(temp.getString("province"));
					String title = TextUtils.htmlEncode(temp.getString("title"));
					int ac_id = temp.getInt("ac_id");
					temp.getString("order_times");

					result = result +"<li>"
							+ "<div class=\"manage_list\">"
							+         "<div class=\"manage_fl\"><img src=\""+picture_path+"\">"
							+         "</div>"
							+        "<div class=\"manage_fr\">"
							+         "<p class=\"manage_title\">"+title+"</p>"
							+         "<div class=\"manage_time_addr\">"
							+               "<img src=\"images/icon_time.png\"><span class=\"time\">"+start_time+"</span>"
							+               "<img src=\"images/icon_addr.png\"><span>"+province+"</span>"
							+               "</div>"
							+              "<a href=\"javascript:void(0);\" onclick=\"manage_check("+ac_id+");\" class=\"manage_can manage_check\" >查看参与人员</a>"
							+         "</div>"
							+         "</div>"
							+         "</li>";
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        }
		return "<div class=\"publishac_size\">"+result+"</div>";
		
	}
	
	/**
	 * 发布活动
	 * @return
	 */
	public String activity_publish(String author,String title,String start_time,String enroll_end_time,
			String province,String city,String district,String content,String people_limitation,String detailaddress,String actype){
		// Returns the server's "code" string, or "" when the reply is not JSON or has no code.
		// enroll_end_time is sent under the key "enroll_time".
		Log.i("province", province+"");
		String result = "";
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("type","addActivity");
        map.put("title", title);
        map.put("start_time", start_time);
        map.put("enroll_time", enroll_end_time);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("content", content);
        map.put("people_limitation", people_limitation);
        map.put("detailaddress", detailaddress);
        map.put("author", author);
        map.put("actype", actype);
        
        String html = HelperUtil.MyPost(connectURL, map);
        Log.i("发布code", html);
        JSONObject object = JsontoObject(html);
        try {
			String code = object.getString("code");
			// When title is null, "" is returned even if the server sent a code.
			if(title!=null){
				result = result + code;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
		
	}
	
	/**
	 * 分享加次数
	 * @param ac_id
	 * @return
	 */
	public String add_times(int ac_id) {
		// ac_id is sent under the key "video_id". The reply is returned as is, without parsing.
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();
        map.put("type", "add_actimes");
        map.put("video_id", ac_id+"");
        String html = HelperUtil.MyPost(connectURL, map);
        Log.i("发布code", html);
		return html;
	
	}
	/**
	 * 相关活动
	 * @param navigateid
	 * @return
	 */
	public String relevant_ac(String navigateid,String pagesize){
		// Uses the same request type "3" as selectActivity, but is sized by pageSize and sends no
		// page. An empty result returns bare text with no wrapper.
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "3");
        map.put("navigate", navigateid);
        Log.i("分类", navigateid);
        map.put("pageSize", pagesize);
        String result = HelperUtil.MyPost(connectURL, map);
        Log.i("yuyu", result);
        JSONArray arr = Jsontoarray(result);
        String html = "";
        if(arr.length() == 0){
        	html = html+"没有相关活动";
        }else{
        	for (int i = 0; i < arr.length(); i++) {
        		JSONObject temp = null;
        		try {
        			temp = (JSONObject)arr.get(i);
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        		try {
        			int id = temp.getInt("ac_id");
        			// Defaults to the activity opener and is replaced only for live entries, which
        			// open web_ltest with their own id.
        			String link = "web_test("+id+")";
        			String title;
        			String address;
        			String start_time;
        			if(id>0){
    					title = TextUtils.htmlEncode(temp.getString("title"));
    					address  = TextUtils.htmlEncode(temp.getString("address"));
    					start_time = TextUtils.htmlEncode(temp.getString("start_time"));
    				}else{
    					title = TextUtils.htmlEncode(temp.getString("name"));
    					address = "示例网站";
    					start_time = TextUtils.htmlEncode(temp.getString("live_date"));
    					link = "web_ltest("+temp.getInt("id")+")"; // 直播打开直播页
    				}
        			// Both image keys are read for both kinds of record, so a record lacking
        			// either one is dropped.
        			String imgurl = TextUtils.htmlEncode(temp.getString("user_picture_path"));
        			String picture_path = TextUtils.htmlEncode(temp.getString("picture_path"));
        			
        			if(id+""!=""){
        				html = html + "<li value=\""+id+"\"><a onclick=\""+link+";\" data-ignore=\"True\">"
								+"<div class=\"top\">"
								+"<p>"+title+"</p>"
								+"</div>"
								+"<div class=\"bottom\">"
								+"<img src=\""+imgurl+"\">"
								+"<p>"+start_time+"</p>"
								+"</div>"
								+"<div class=\"bottom\">"
								+"<img src=\"images/icon_addr.png\">"
								+"<p>"+address+"<span>10人报名</span></p>"
								+"</div>"
								+"<div class=\"pic\">"
									+"<img src=\""+picture_path+"\">"
								+"</div>"
								+"</a></li>";
        			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        }
        Log.i("asas", html);
		return html;
	}
	
	/**
	 * Lists activities for the given city. Unlike the other lists, there is no live branch: every
	 * record opens web_test. An empty reply returns bare text.
	 */
	public String get_near(String city){
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
		Log.i(TAG, city);
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "nearActivity");
		map.put("city", city);
		String result = HelperUtil.MyPost(connectURL, map);
		Log.i("html", result);
		JSONArray arr = Jsontoarray(result);
		String html = "";
		if(arr.length() == 0){
			html = html+"没有相关活动";
		}else{
        	for (int i = 0; i < arr.length(); i++) {
        		JSONObject temp = null;
        		try {
        			temp = (JSONObject)arr.get(i);
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        		try {
					String title = TextUtils.htmlEncode(temp.getString("title"));
					int id = temp.getInt("ac_id");
					String imgurl = TextUtils.htmlEncode(temp.getString("picture_path"));
					String address = TextUtils.htmlEncode(temp.getString("address"));
					String start_time = TextUtils.htmlEncode(temp.getString("start_time"));
					if(id+""!=""){
						html = html + "<li value=\""+id+"\"><a onclick=\"web_test("+id+");\" data-ignore=\"True\">"
								+"<div class=\"manage_list\">"
								+"<div class=\"manage_fl\">"
								+"<img src=\""+imgurl+"\">"
								+"</div>"
								+"<div class=\"manage_fr\">"
								+"<p class=\"manage_title\">"+title+"</p>"
								+"<div class=\"manage_time_addr\">"
								+"<img src=\"images/icon_time.png\">"
								+"<span class=\"time\">"+start_time+"</span>"
								+"<img src=\"images/icon_addr.png\"> <span>"+address+"</span>"
								+"</div>"
								+"</div>"
								+"</div>"
								+"</a></li>";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        }
		return html;
	}
	
	/**
	 * Asks the server for two records and emits one swiper-slide per record. A style rule follows
	 * each slide and sets its background from picture_path.
	 */
	public String carousel(String navigateid, String page){
		String connectURL = "http://203.0.113.10/phone/clientSoap_android.php";
        Log.i(TAG, connectURL);
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "3");
        map.put("navigate", navigateid);
        map.put("page", page);
        map.put("pageSize", "2");
        String result = HelperUtil.MyPost(connectURL, map);
        JSONArray arr = Jsontoarray(result);
        String html = "";
        if(arr.length() == 0){
        	html = "<div class=\"acli_size\">没有相关活动</div>";
        }else{
        	for (int i = 0; i < arr.length(); i++) {
        		JSONObject temp = null;
        		try {
        			temp = (JSONObject) arr.get(i);
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        		try {
        			int id = temp.getInt("ac_id");
        			String imgurl = TextUtils.htmlEncode(temp.getString("picture_path"));
        			if(id>0){
        				String title = TextUtils.htmlEncode(temp.getString("title"));
    					// The style selector must match this element id. For example, ac_id 7
    					// gives id "price7" and the rule ".pic_swiper #price7".
    					html = html + "<div onclick=\"web_test("+id+");\" class=\"swiper-slide\" id=\"price"+id+"\">";
    					html = html + "<div class=\"pic_swiper_txt\">"+ "<p>"+title+"</p>"+ "</div>"+ "</div><style>"+".pic_swiper #price"+id+"{"+"background:url("+imgurl+") no-repeat;"+"}</style>";
        			}else{
        				String title = TextUtils.htmlEncode(temp.getString("name"));
        				int l_id = temp.getInt("id");
    					html = html + "<div onclick=\"web_ltest("+l_id+");\" class=\"swiper-slide\" id=\"price"+l_id+"\">";
    					html = html + "<div class=\"pic_swiper_txt\">"+ "<p>"+title+"</p>"+ "</div>"+ "</div><style>"+".pic_swiper #price"+l_id+"{"+"background:url("+imgurl+") no-repeat;"+"}</style>";
        			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        }
		return html;
	}
}
