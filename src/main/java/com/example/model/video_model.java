/*
 * Fetches video data by posting form fields to a fixed server script through HelperUtil.MyPost and
 * turns the JSON reply into markup or text for a web page. select_video and videoByUid each parse
 * a JSON array and build one list item per entry; clicking an item calls the page's video_test
 * function with the video id and uploader. videoByid parses one object into a comma-joined string.
 * All three log the raw reply, and on a JSONException they skip the bad entry or return what has
 * been built so far.
 */
package com.example.model;

import android.util.Log;

import com.example.util.HelperUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class video_model extends common_model{
String TAG="main";
public String select_video(String page) {
	String html = "";
	String connectURL ="http://203.0.113.1/phone/clientSoap_android.php";
	Log.i(TAG, connectURL);
	Map<String, String> map = new HashMap<String, String>();
	map.put("type", "videoChange");
	map.put("page", page);
	// Six items per page; page is passed through exactly as the caller gave it.
	map.put("pageSize", "6");
	String result = HelperUtil.MyPost(connectURL, map);

	Log.i("视频", result);

	JSONArray arr = Jsontoarray(result);
	Log.i(TAG, arr.length() + "");
	// All fields of an entry are read before any markup is appended, so an entry missing a key
	// throws, is caught below, and leaves no partial markup.
	for (int i = 0; i < arr.length(); i++) {
		JSONObject temp = null;
		try {
			temp = (JSONObject) arr.get(i);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			String title = temp.getString("name");
			int id = temp.getInt("id");
			String user_imgurl = temp.getString("user_picture_path");
			String imgurl = temp.getString("picture_path");
			String username = temp.getString("username");

			String uploader = temp.getString("uploader");
			String times = temp.getString("times");

			String id2 = id + "";
			if (id2 != "") {
				// uploader is inserted bare, not quoted, into the onclick call, so it reaches
				// video_test as whatever JavaScript literal its text forms; e.g. id 5 and uploader
				// 12 give video_test(5,12).
				html += "<li value=\"" + id + "\" data-ignore=\"True\"><a "
						+ "onclick=" + "\"video_test(" + id + "," + uploader
						+ ");" + "\" style=\"display:block;"
						+ "background:red;\"" + ">";
				html += "<div class=" + "\"video_box\"" + ">";
				html += "<div class=" + "\"video_con_fl_pic\"" + ">"; 

				html += "<img src=" + "\"" + imgurl + "\""
						+ " class=" + "\"picture\""
						+ ">";
				html += "</div>";
				
				html += "<div class=" + "\"video_con_tit\"" + ">";
				html += "<a>" + title + "</a></div>";

				html += "<div class=" + "\"video_con_user\"" + ">";

				html += "<img src=" + "\"" + user_imgurl + "\""
						+ ">" + "<span>" + username + "</span>";
				html += "</div>";

				html += "<div class=" + "\"video_con_num\"" + ">";
				html += "<img src=" + "\"" + "images/1.png" + "\""
						+ ">";
				// The first counter is always shown as 0; only times comes from the reply.
				html += "<span>" + 0 + "</span>";
				html += "<img src=" + "\"" + "images/3.png" + "\""
						+ ">";
				html += "<img src=" + "\"" + "images/2.png" + "\""
						+ ">";
				html += "<span>" + times + "</span>";

				html += "</div>";
				html += "</div>";
				html += "</a></li>";

			}

		} catch (JSONException e2) {
			e2.printStackTrace();
		}

	}
	// The items are wrapped in a video_change div; videoByUid returns its items without a wrapper.
	html = "<div class=" + "\"video_change\"" + ">" + html + "</div>";
	return html;
	
}

public String videoByid(String id, String uid) {
	String data = "";
	Log.i("id",id);
	String connectURL = "http://203.0.113.1/phone/clientSoap_android.php";

	Map<String, String> map = new HashMap<String, String>();
	map.put("type", "detailVideo");
	map.put("vid", id);
	map.put("uid", uid);
	
	String html = HelperUtil.MyPost(connectURL, map);
	Log.i("视频详情", html);
	JSONObject temp=JsontoObject(html);
	try {
		String title = temp.getString("name");
		String picture_path = temp.getString("picture_path");
		String user_picture_path = temp.getString("user_picture_path");
		String file_path = temp.getString("file_path");
		String username = temp.getString("username");
		String navigation_name = temp.getString("navigation_name");
		String video_type = temp.getString("video_type");
		String price = temp.getString("price");
		String astatus = temp.getString("astatus");
		if (title != null) {
			// Ten fields in a fixed order: title, user_picture_path, username, navigation_name,
			// picture_path, file_path, the id argument, video_type, price, astatus. The seventh is
			// the caller's id, not a value from the reply. If any key is missing, the exception
			// leaves data empty.
			data += title + "," + user_picture_path + "," + username + ","
					+ navigation_name + "," + picture_path + "," + file_path + ","
					+ id + "," + video_type
					+ "," + price + "," + astatus;
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}

	return data;
}

public String videoByUid(String vid, String uploader) {
	String html = "";
	String connectURL ="http://203.0.113.1/phone/clientSoap_android.php";
	Log.i(TAG, connectURL);
	Map<String, String> map = new HashMap<String, String>();
	map.put("type", "videoByUid");
	map.put("vid", vid);
	map.put("uid", uploader);
	String result = HelperUtil.MyPost(connectURL, map);
	Log.i(TAG, result);
	JSONArray arr = Jsontoarray(result);
	Log.i(TAG, arr.length() + "");
	for (int i = 0; i < arr.length(); i++) {
		JSONObject temp = null;
		try {
			temp = (JSONObject) arr.get(i);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			String title = temp.getString("name");
			Log.i("title",title);
			int id = temp.getInt("id");
			String imgurl = temp.getString("picture_path");
			String id2 = id + "";
			if (id2 != "") {
				html += "<li value=\"" + id + "\" data-ignore=\"True\"><a "
						+ "onclick=" + "\"video_test(" + id + "," + uploader + ");"
						+ "\" style=\"display:block;" + "background:red;\""
						+ ">";
				html += "<div class=" + "\"video_con_fl\"" + ">";

				html += "<img src=" + "\"" + imgurl + "\""
						+ " class=" + "\"player\"" + ">";
				html += "</div>";
				html += "<div class=" + "\"video_con_fr\"" + ">";

				// The view count text and the 323 below are fixed in the markup, not read from the
				// reply.
				html += "<p class=" + "\"top\"" + ">" + title + "</p>"
						+ "<p class=" + "\"center\"" + ">" + "8万次观看"
						+ "</p>";

				html += "<p class=" + "\"bottom\"" + ">";
				html += "<img src=" + "\"" + "images/1.png" + "\""
						+ " >";
				html += "<span>" + 0 + "</span>";
				html += "<img src=" + "\"" + "images/3.png" + "\""
						+ ">";
				html += "<img src=" + "\"" + "images/2.png" + "\""
						+ ">";
				html += "<span>" + 323 + "</span>";

				html += "</p>";
				html += "</div>";
				html += "</a></li>";

			}

		} catch (JSONException e2) {
			e2.printStackTrace();
		}

	}
	Log.i(TAG, html);
	return html;
	
}
}
