/*
 * Forwards comment reads and writes from the page's JavaScript to comments_model, creating a fresh
 * model for each call and returning its string unchanged. All three add methods call the same
 * model method, add_activity, with the same argument order.
 */
package com.example.control;

import android.content.Context;
import android.webkit.WebView;

import com.example.model.comments_model;

//java后台js控制器
public class comments_control {
    private WebView web_view;//首先to创建webview对象
    Context context;
    private String TAG = "main";//打印日志用

    public comments_control(WebView web_view,Context context) {//包括构造函数
        super();
        this.web_view = web_view;
        this.context = context;
    }

    //   获取评论
    public String get_comments(String activity_id ,String opage, String type) {
        // activity_id, opage and type are forwarded in that order to the model's get_comments.
        comments_model comments = new comments_model();
        String result = comments.get_comments(activity_id, opage, type);
        return result;
    }

//    添加评论--------------发布活动的评论
    public String add_activity_comment(String ac_id ,String user_id, String comments, String parent_id ,String type) {
        comments_model commentes = new comments_model();
        String result = commentes.add_activity(ac_id ,user_id ,comments, parent_id ,type);
        return result;
    }

    //-----------------视频评论
    public String add_video_comment(String v_id ,String user_id, String comments, String parent_id ,String type) {
        comments_model commentes = new comments_model();
        // The video id takes the place of the activity id as add_activity's first argument; the
        // other arguments are passed the same way.
        String result = commentes.add_activity(v_id ,user_id ,comments, parent_id ,type);
        return result;
    }

    //    -------------------添加直播评论------
    public String add_live_comment(String Lid ,String Uid, String comments, String parent_id ,String type) {
        comments_model commentes = new comments_model();
        // Live comments also go through add_activity, with Lid in the id position and Uid in the
        // user position.
        String result = commentes.add_activity(Lid ,Uid ,comments, parent_id ,type);
        return result;
    }

}
