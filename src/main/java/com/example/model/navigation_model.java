/*
 * Builds HTML choice lists from two sources. Navigation entries come from the shared endpoint as
 * swiper slides or select options. Areas come from an XML file parsed by AreaService and become
 * options for one parent id.
 */
package com.example.model;

import android.util.Log;

import com.example.control.AreaService;
import com.example.entity.Area;
import com.example.util.HelperUtil;
import com.example.util.XMLUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class navigation_model extends common_model {
	//导航
	public String get_navigation(String nav, String type){
		// A type of "0" gives slides whose click calls navigate_check(id, nav), and any other type
		// gives option elements. The nav value is always prefixed with "<`,>", so for nav "5" an
		// empty list still returns "5<`,>". Entries lacking id or name are skipped.
		String result="";
		String connectURL="http://203.0.113.10/phone/clientSoap_android.php";
		Map<String, String> map = new HashMap<String, String>();//存放参数
        map.put("type","navigation");
        map.put("name",nav);
        Log.i("lpl", nav);
        String html = HelperUtil.MyPost(connectURL, map);
       
		Log.i("jij", html);
        JSONArray arr=Jsontoarray(html);
        
        for (int i=0;i<arr.length();i++){
        	JSONObject temp=null;
        	try {
				temp=(JSONObject) arr.get(i);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
        	try {
				String id=temp.getString("id");
				String name=temp.getString("name");
				if(type.equals("0")){
					result+="<div class=\"swiper-slide\"><a href=\"javascript:void(0);\" onclick=\"navigate_check("+id+","+nav+");\">"+name+"</a></div>";
				}else{
					result+="<option value=\""+id+"\">"+name+"</option>";
				}
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
        	
        }
        Log.i("导航", result);
        String re=nav+"<`,>"+result;
		return re;
	}
	
	public String get_province(int id){
		String html="";
		InputStream is=XMLUtil.getXml("http://203.0.113.10/phone/time121_area.xml");
		
		for (Area area:new AreaService().getAreas(is)){
			 
			 // Only areas whose parent id equals the argument are kept. If none match, the result
			 // is an empty string.
			 if(area.getPid()==id){
				 String province=area.getName();
				int id1=area.getId();

				 html+="<option value=\""+id1+"\">"+province+"</option>";
		    	}
		         }
		    
		return html;
	}
	
	
}
