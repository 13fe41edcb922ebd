/*
 * Fetches a live session's details and its related sessions from the shared endpoint and turns
 * each reply into a string for the page. The details come back as seventeen fields joined by
 * "<`,>", and the related sessions as HTML li items. A missing JSON key is printed, and the partly
 * built string, often empty, is returned.
 */
package com.example.model;

import android.util.Log;

import com.example.util.HelperUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class live_model extends common_model {
	private live_model model ;
	private String TAG="main";
	//直播详情
	public String selectById(String id,String u_id){
		// Fields go out in this order: name, user picture, usernames, order_count, live_date,
		// end_date, people_limition, the id passed in, navigation_id, room_num, price, times,
		// status label, introduction, signup link, picture_path and aurl. Price is read as a
		// Double, so 10 prints as "10.0". A missing key leaves the result empty.
		Log.i("id",id);
		String result="";
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();//存放参数
        map.put("type","detailLive");
        map.put("lid",id);
        map.put("u_id", u_id);
        String html=HelperUtil.MyPost(connectURL, map);
       
		Log.i("asas", html);
		JSONObject temp=JsontoObject(html);
		try {
			String title=temp.getString("name");
			String imgurl=temp.getString("user_picture_path");
			String username=temp.getString("usernames");
			int order_times=temp.getInt("order_count");
			String startTime=temp.getString("live_date");
			String end_time=temp.getString("end_date");
			int people_limitation=temp.getInt("people_limition");
			String content=temp.getString("introduction");
			String room_num = temp.getString("room_num");
			Double price=temp.getDouble("price");
			String navigation_id=temp.getString("navigation_id");
			int times=temp.getInt("times");
			int timeflag=temp.getInt("timeflag");
			String picture_path=temp.getString("picture_path");
			String aURL=temp.getString("aurl");
		Log.i("直播图片", picture_path);
			String status;
			// timeflag picks the status label: 2 means ended, 1 means not yet started, and any
			// other value means in progress.
			if(timeflag==2){
				status="已结束";
			}else if(timeflag==1){
				status="未开始";
			}else{
				status="正在开始";
			}
			
			int estatus=temp.getInt("estatus");
			String sta;
			// An estatus of 1 yields a plain signed-up link. Any other value yields a link that
			// calls add_activity().
			if(estatus==1){
				sta="<a href=\"javascript:void(0);\">已报名</a>";
			}else{
				sta="<a href=\"javascript:void(0);\" onclick=\"add_activity();\">我要报名</a>";
			}
			if(title!=null){
	
			result+=title+"<`,>"+imgurl+"<`,>"+username+"<`,>"+order_times+"<`,>"+startTime+"<`,>"+end_time+"<`,>"+people_limitation+"<`,>"+id+"<`,>"+navigation_id+"<`,>"+room_num+"<`,>"+price+"<`,>"+times+"<`,>"+status+"<`,>"+content+"<`,>"+sta+"<`,>"+picture_path+"<`,>"+aURL;
	
		}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return result;
	}

	//相关直播
	public String relevantLive(String id){
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Log.i(TAG,connectURL);
		String html="";
		Map<String, String> map = new HashMap<String, String>();//存放参数
        map.put("type","relevantLive");
        map.put("lid",id);
       
        String result = HelperUtil.MyPost(connectURL, map);
        JSONArray arr=Jsontoarray(result);
        // An empty reply array yields a fixed no-related-sessions message. Otherwise each entry
        // becomes an li calling web_test with its id, and no outer wrapper is added. An entry
        // lacking id, picture_path, people_limitation, start_time or name is left out.
        if(arr.length()==0){
        	html+="没有相关 直播";
        }else{
        
        for(int i=0;i<arr.length();i++){
        	JSONObject temp=null;
        	try {
				temp=(JSONObject) arr.get(i);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
        	try {
				int id1=temp.getInt("id");
				String imgurl=temp.getString("picture_path");
				int people_limitation=temp.getInt("people_limitation");
				String start_time=temp.getString("start_time");
				
				if(id1+""!=""){
				String title=temp.getString("name");
				 html+="<li value=\""
						 +id1+"\"><a onclick=\"web_test("
						 +id1+");\" data-ignore=\"True\">"
						+"<div class=\"top\">"
							+"<p>"+title+"</p>"
						+"</div>"
						+"<div class=\"bottom\">"
							+"<img src=\"images/icon_time.png\"><p>"+start_time+"</p>"
						+"</div>"
						+"<div class=\"bottom\">"
							+"<p>限<b>"+people_limitation+"</b>人报名</p>"
						+"</div>"
						+"<div class=\"pic\">"
							+"<img src=\"images/video/icon.png\" class=\"icon\">"
							+"<img src=\""+imgurl+"\">"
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
}
