/*
 * Connects the page's JavaScript to order_model for listing video and activity orders and for
 * creating an order. Each call uses a new model and returns its reply string directly.
 */
package com.example.control;

import android.content.Context;
import android.webkit.WebView;

import com.example.model.order_model;

//java后台js控制器
public class order_control {
    private WebView web_view;//首先to创建webview对象
    Context context;
    private String TAG = "main";//打印日志用

    public order_control(WebView web_view,Context context) {//包括构造函数
        super();
        this.web_view = web_view;
        this.context = context;
    }

	//  获取视频订单
	public String get_orders(String id, String page ,String type) {
        order_model orders = new order_model();
        // id, page and type are forwarded in that order.
        String result = orders.get_orders(id,page,type);
        return result;//返回结果
    }

//    ------------------获取活动订单，相关活动的内容====================
    public String get_myActivity(String uid ,String page) {
        order_model orders = new order_model();
        String result = orders.myActivity(uid,page);
        return result;
    }

    //    ------------------获取活动订单===============
    public String get_activity_order(String id, String page,String video_type) {
        order_model orders = new order_model();
        // video_type is sent as the model's third argument, after the id and page.
        String result = orders.get_activity(id,page,video_type);
        return result;
    }

    //    ----------------生成订单==========
    public String add_activity(int authorId, String video_id,String video_type,String price) {
        order_model orders = new order_model();
        // authorId is an int while the video id and price are passed as text to the model.
        String result = orders.add_activity(authorId,video_id,video_type,price);
        return result;
    }

    
    


}
