/*
 * Serves video lists and single-video data to the page's JavaScript. Each call creates a new
 * video_model and returns its string as received.
 */
package com.example.control;

import android.content.Context;
import android.webkit.WebView;

import com.example.model.video_model;

//java后台js控制器
public class play_control {
    private WebView web_view;//首先to创建webview对象
    Context context;
    private String TAG = "main";//打印日志用

    public play_control(WebView web_view,Context context) {//包括构造函数
        super();
        this.web_view = web_view;
        this.context = context;
    }

	//  获取视频列表
	public String select(String page) {
        video_model videos = new video_model();
        String result = videos.select_video(page);
        return result;
    }

    /**
     * Forwards the video id together with the viewing user's id.
     */
    public String video_data(String id, String uid) {
        video_model videos = new video_model();
        String result = videos.videoByid(id,uid);
        return result;
    }

    /**
     * Passes the video id and uploader to videoByUid for the uploader's other videos.
     */
    public String video_other(String id, String uploader) {
        video_model videos = new video_model();
        String result = videos.videoByUid(id,uploader);
        return result;
    }





}
