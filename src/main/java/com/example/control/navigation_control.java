/*
 * Serves navigation and region lookups to the page's JavaScript, creating a new navigation_model
 * for each call and returning its string unchanged.
 */
package com.example.control;

import android.content.Context;
import android.webkit.WebView;

import com.example.model.navigation_model;

//java后台js控制器
public class navigation_control {
    private WebView web_view;//首先to创建webview对象
    Context context;
    private String TAG = "main";//打印日志用

    public navigation_control(WebView web_view,Context context) {//包括构造函数
        super();
        this.web_view = web_view;
        this.context = context;
    }

	//  获取导航
	public String get_navigation(String parentid, String type) {
        navigation_model navigations = new navigation_model();//调用navigation_model来实现业务逻辑

        String result = navigations.get_navigation(parentid,type);
        return result;//返回结果
    }
    
    public String getAreas(int id) {
        navigation_model navigations = new navigation_model();//调用navigation_model来实现业务逻辑

        // Takes an int id and returns get_province's string for it.
        String result = navigations.get_province(id);
        return result;//返回结果
    }


}
