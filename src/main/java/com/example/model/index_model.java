/*
 * Client-side calls for sign-in, registration, tutor applications, tutor listing and tutor detail,
 * saving topics and third-party sign-in. Each call builds a parameter map whose "type" entry names
 * the action, sends it to one shared endpoint through HelperUtil, and parses the reply with the
 * inherited JsontoObject or Jsontoarray. A result comes back as one of these plain strings: a
 * status code alone, a code joined by commas with a picture path and id, an HTML fragment, or
 * fields joined by "<`,>". A JSONException from a missing key is printed, and whatever string was
 * built so far is returned.
 */
package com.example.model;

import android.util.Log;

import com.example.util.HelperUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class index_model extends common_model {

	private  index_model model;
	private String TAG="main";
	
	/**
	 * Signs in through HelperUtil.getCookie, not MyPost. For code "2" with picture "a.jpg" and id
	 * "7", the result is "2,a.jpg,7". Any other code, such as "1", gives 1 followed by ,"","" with
	 * literal quote characters, so a caller splitting on commas sees three fields either way. If a
	 * key after code is missing, only the code is returned.
	 */
	public String add(String username,String password){
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();//存放参数
        map.put("type","login");
        map.put("username",username);
        map.put("password",password);
        map.put("remember_password","is");
       
        String result = HelperUtil.getCookie(connectURL, map);
        String html="";
		JSONObject temp=JsontoObject(result);
		try {
			String code=temp.getString("code");
			html+=code;
			if(code.equals("2")){
				String use_picure_path=temp.getString("picture_path");
			Log.i("koko1", use_picure_path);
				String use_id=temp.getString("id");
				html+=","+use_picure_path+","+use_id;
			}else{
				html+=",\"\",\"\"";
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		Log.i(TAG, "person_model_Add");
		return html;
	}

	//注册 第一步发送手机验证码
	public String regPhone(String phone){
		
		// Sends the phone number under the "sendMess" action and returns only the code field of
		// the JSON reply. If that key is absent, the result is empty.
		String message_code="";
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();//存放参数
        map.put("type","sendMess");
        map.put("to",phone);
        String html=HelperUtil.MyPost(connectURL, map);
        Log.i(TAG, html);
		JSONObject object=JsontoObject(html);
		try {
			String code=object.getString("code");
			message_code+=code;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("title", message_code);
		return message_code;
	}
	
	//注册第二步
	public String register(String phone,String password,String reg_code,String yqm,String username){
		// Sends all five registration inputs in one request and reduces the reply to its code
		// field, which is empty if the key is missing.
		String message_code="";
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String,String> map=new HashMap<String, String>();
		map.put("type", "register");
		map.put("phone",phone);
		map.put("password",password);
		map.put("reg_code",reg_code);
		map.put("yqm", yqm);
		map.put("username", username);
		Log.i(TAG,username);
		String result = HelperUtil.MyPost(connectURL, map);	
		Log.i(TAG, result);
		JSONObject object=JsontoObject(result);
		try {
			String code=object.getString("code");
			message_code+=code;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		Log.i("title", message_code);
		return message_code;
	}
	
	//我要入驻发送数据
	
	public String be_teacher(String id,String name,String industry,String area){
		// Sends id as u_id and area as inarea, along with name and industry. Returns the reply's
		// code field, or an empty string.
		String message_code="";
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String,String> map=new HashMap<String, String>();
		map.put("type", "beTeacher");
		map.put("u_id",id);
		map.put("realname",name);
		map.put("inarea",area);
		map.put("industry", industry);
		String result = HelperUtil.MyPost(connectURL, map);	
		Log.i(TAG,result);
		JSONObject object=JsontoObject(result);
		try {
			String code=object.getString("code");
			message_code+=code;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		Log.i("title", message_code);
		return message_code;
	}
	
	//按导航分类查询导师列表
	public String selectTeacher(String navigateid,String page){
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Log.i(TAG,connectURL);
		Map<String, String> map = new HashMap<String, String>();//存放参数
        map.put("type","teachers");
        map.put("navigateid",navigateid);
        map.put("page", page);
        // Each request asks for three entries per page, and the page argument is passed through
        // unchanged.
        map.put("pageSize", "3");
        String result = HelperUtil.MyPost(connectURL, map);
        
        Log.i("koko", result);
        JSONArray arr=Jsontoarray(result);
        String html="";
       
        Log.i("length", arr.length()+"");
        // An empty array yields the fixed no-tutor message without the te_size wrapper. Otherwise
        // each entry becomes an li whose click calls web_teacher with the entry's id.
        if(arr.length()!=0){
        for(int i=0;i<arr.length();i++){
        	JSONObject temp=null;
        	try {
				temp=(JSONObject) arr.get(i);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
        	try {
				int id=temp.getInt("id");
				String imgurl=temp.getString("picture_path");
				Log.i("导师id",id+"");
				String realname=temp.getString("realname");
				String title=temp.getString("title");
				String industry=temp.getString("industry");
				String order_count=temp.getString("order_count");
		
				// All six fields are read before this concatenation. An entry missing any of them
				// is therefore skipped whole instead of adding a half-built item.
				html+="<li value=\""+id+"\"><a onclick=\"web_teacher("+id+");\" data-ignore=\"True\">"
						+"<div class=\"main_box\">"
							+"<div class=\"tutor_con_fl\">"
								+"<div class=\"tutor_con_fl_pic\">"
									+"<img src=\""+imgurl+"\"  class=\"picture\">"
								+"</div>"
								+"<span>"+realname+"</span>"
							+"</div>"
							+"<div class=\"tutor_con_fr\">"
								+"<div class=\"tutor_con_tit\">"
									+"<p>"+title+"</p>"
								+"</div>"
								+"<div class=\"tutor_con_txt\">"
									+"<span href=\"\">"+industry+"</span>"
								+"</div>"
								+"<div class=\"tutor_con_num\">"
									+"<i class=\"icon\"></i>"+order_count+"人见过"
								+"</div>"
							+"</div>"
						+"</div>"
					+"</a></li>";
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
        }
        html="<div class=\"te_size\">"+html+"</div>";
        }else{ html="没有导师信息";}
		return html;
	}
	//导师详情
	public String teacher_id(String t_id,String uid){
		// Returns ten fields joined by "<`,>" in this order: title, picture, action link, price,
		// introduction, realname, industry, area, estatus and order_count. A missing key leaves
		// the result empty, because nothing is appended until every read succeeds.
		Log.i("id",t_id);
		String result="";
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();//存放参数
        map.put("type","detailTopic");
        map.put("t_id",t_id);
        map.put("u_id", uid);
      
        String html=HelperUtil.MyPost(connectURL, map);
		Log.i("详情", html);
		JSONObject temp=JsontoObject(html);
		try {
			String title=temp.getString("title");
			String imgurl=temp.getString("picture_path");
			String introduction=temp.getString("introduction");
			String realname=temp.getString("realname");
			String industry=temp.getString("industry");
			String area = temp.getString("area");
			String price= temp.getString("price");
			int astatus=temp.getInt("estatus");
			int order_count=temp.getInt("order_count");
			String sta;
			// An estatus of 1 gives a link with no click handler. Any other value gives a link
			// that calls add_teacher().
			if(astatus==1){
				sta="<a href=\"javascript:void(0);\">已约见</a>";
			}else{
				sta="<a href=\"javascript:void(0);\" onclick=\"add_teacher();\">立即约见</a>";
			}
			
			if(title!=null){
	
			result+=title+"<`,>"+imgurl+"<`,>"+sta+"<`,>"+price+"<`,>"+introduction+"<`,>"+realname+"<`,>"+industry+"<`,>"+area+"<`,>"+astatus+"<`,>"+order_count;
	
		}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return result;
	}
	//添加话题
	public String save_topic(String id,String title,String content ,String price,String time ){
		Log.i("id",id);
		String result="";
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();//存放参数
		map.put("type", "saveTopic");
		map.put("title", title);
		map.put("uid", id);
		map.put("content", content);
		map.put("price", price);
		map.put("time", time);
		String html=HelperUtil.MyPost(connectURL, map);
		Log.i("详情", html);
		JSONObject object=JsontoObject(html);
		try {
			String code=object.getString("code");
			result+=code;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
			return result;
		}
	
	
	//第三方登陆接口
	public String third_Login(String acc_token,String type){
		// Works like add, also through getCookie, with two differences. An empty picture path is
		// replaced by "3_jpg". A code other than "2" is returned alone with no trailing fields, so
		// "1" stays "1" while a success gives, for example, "2,3_jpg,7".
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();//存放参数
        map.put("type","thirdLogin");
        map.put("accessToken",acc_token);
        map.put("thirdType",type);
        String result = HelperUtil.getCookie(connectURL, map);
        
        Log.i("koko第三方", result);
        
        
        String html="";
		JSONObject temp=JsontoObject(result);
		try {
			String code=temp.getString("code");
			html+=code;
			if(code.equals("2")){
				String use_picure_path=temp.getString("picture_path");
				if(use_picure_path.isEmpty()){
					use_picure_path="3_jpg";
				}
		Log.i("koko1", use_picure_path);
				String use_id=temp.getString("id");
				html+=","+use_picure_path+","+use_id;
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		Log.i(TAG, "person_model_Add");
		return html;
	}
}
