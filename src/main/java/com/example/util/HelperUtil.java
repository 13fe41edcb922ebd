/*
 * Provides static helpers for talking to the server and a WebView. toServer can redirect a
 * request's host, and MyPost and getCookie send form-encoded POSTs through Apache HttpClient and
 * return the body. js and load prepare javascript: addresses and load them on the UI thread.
 * getCookie also copies the cookies set by the reply into the WebView's CookieManager, so later
 * WebView requests to that site send them.
 */
package com.example.util;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HelperUtil {
	static public String cookies;
	/**
	 * 设置了系统属性server（主机:端口）时，请求改发到该服务器
	 */
	public static String toServer(String url) {
		String server = System.getProperty("server");
		// The regex replaces the first // and the host after it, up to the next slash, with //
		// plus the property value, keeping scheme and path; e.g. server host:8080 swaps any URL's
		// host for host:8080.
		return server == null ? url : url.replaceFirst("//[^/]+", "//" + server);
	}

	/**
	 * 放进 javascript: 地址里单引号字符串的文字：转义反斜杠、单引号、换行，% 写成 %25（地址会被解码）
	 */
	public static String js(String text) {
		// Backslashes are doubled first so that the backslashes added for quotes and line breaks
		// are not doubled again; e.g. it's 5% becomes it\'s 5%25. A null text becomes the string
		// null.
		return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
				.replace("\r", "\\r").replace("%", "%25");
	}

	/**
	 * 在界面线程里加载地址：桥方法运行在 JavaBridge 线程，WebView 只能在界面线程里调用
	 */
	public static void load(final WebView web_view, final String url) {
		web_view.post(new Runnable() {
			public void run() {
				web_view.loadUrl(url);
			}
		});
	}

	/**
	 * 用于以POST方式获取HTTP响应结果
	 * @param url 请求的URL
	 * @param prames 请求的参数
	 * @return 结果字符串
	 */
	public static String MyPost(String url, Map<String, String> prames) {
		String result = "";
		// Each call builds a new DefaultHttpClient, so no cookies carry over between MyPost calls.
		// With null prames the POST is sent with no body.
		HttpPost httppost = new HttpPost(toServer(url));
		// 使用的客户端实例
		HttpClient httpclent = new DefaultHttpClient();
		if (prames != null) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			Iterator<String> iterator = prames.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = prames.get(key);
				list.add(new BasicNameValuePair(key, value));
			}
			try {
				httppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		try {
			HttpResponse httprespose = httpclent.execute(httppost);
			// A status other than 200 returns an empty string, and any exception returns a fixed
			// error message, so callers can get text that is not JSON.
			if (httprespose.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httprespose.getEntity());

			}
		} catch (Exception e) {
			result = "对不起，你的程序出现异常";
			e.printStackTrace();
		}

		return result;
	}
	
	
	
	
	//获取cookie
	public static CookieManager cookieManager = null; 
	public static String getCookie(String url, Map<String, String> prames) {
		String result = "";
		HttpPost httppost = new HttpPost(toServer(url));  
		// 使用的客户端实例  
		DefaultHttpClient httpclent = new DefaultHttpClient(); 
		if (prames != null) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			Iterator<String> iterator = prames.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = prames.get(key);
				list.add(new BasicNameValuePair(key, value));
			}
			try {
				httppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		try {
			HttpResponse httprespose=httpclent.execute(httppost);
			  
            if(httprespose.getStatusLine().getStatusCode() == 200){
                result = EntityUtils.toString(httprespose.getEntity()); 

                // Cookies come from this call's own client store, so only cookies set by this
                // reply are copied. Each is written as name=value; domain=... for one fixed site,
                // and cookieManager ends up holding the CookieManager singleton.
                List<Cookie> cookies = httpclent.getCookieStore().getCookies(); 
                if (cookies.isEmpty()) {  
                    System.out.println("Cookies为空");  
                } else {  
                    for (int i = 0; i < cookies.size(); i++) {  
                        // 将响应中的Cookie写入WebView的CookieManager
                    	Cookie cookie = cookies.get(i);
                        Log.d("Cookie", cookies.get(i).getName());  
                        cookieManager = CookieManager.getInstance();
						String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
						cookieManager.setCookie("http://www.site.example/", cookieString);

                        
                    }  
                }            
            }  
		} catch (Exception e) {
			result = "对不起，你的程序出现异常";
			e.printStackTrace();
		}

		return result;
	}

}
