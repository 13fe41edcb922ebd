/*
 * Gives the web page's JavaScript access to activity and live-stream data. Each method builds a
 * new activities_model or live_model, hands it the page's arguments unchanged, and returns the
 * model's string as it is. No method keeps state between calls, so they can be called in any
 * order.
 */
package com.example.control;

import android.content.Context;
import android.webkit.WebView;

import com.example.model.activities_model;
import com.example.model.live_model;

//java后台js控制器
public class activities_control {
    private WebView web_view;//首先to创建webview对象
    Context context;
    private String TAG = "main";//打印日志用
    
    public activities_control(WebView web_view,Context context) {//包括构造函数
        super();
        this.web_view = web_view;
        this.context = context;
    }
    
    /**
     * navigateid and page go straight to selectActivity, and the string it returns is passed back
     * to the page without parsing.
     */
    public String select(String navigateid ,String page) {
        activities_model activities = new activities_model();
        String result = activities.selectActivity(navigateid,page);//调用model层中的方法来进行
        return result;
    }

    /**
     * Takes the same arguments as select but asks the model for carousel items instead of the
     * activity list.
     */
    public String selectCarousel(String navigateid ,String page) {
        activities_model activities = new activities_model();
        String result = activities.carousel(navigateid,page);
        return result;
    }

    /**
     * Both the activity id and the user id are forwarded to the model's selectById.
     */
    public String selectById(String single_id, String uid) {
        activities_model activities = new activities_model();
        String result = activities.selectById(single_id, uid);
        return result;
    }

//    ----------------个人中心发布活动，以及编辑列表------------------
    public String get_publish(String uid,String page) {
        // uid and page are forwarded in that order to publish_activity.
        activities_model activities = new activities_model();
        String result = activities.publish_activity(uid,page);
        return result;
    }

//    ----------------提交发布内容，返回提交状态------------------
    public String publish(String author,String title,String start_time,String enroll_end_time,String province,String city,String district,String content,String people_limitation,String detailaddress,String actype) {
        // Every field is a String, so the compiler cannot catch a swapped argument; this order
        // must match activity_publish's parameter order exactly.
        activities_model activities = new activities_model();
        String result = activities.activity_publish(author,title,start_time,enroll_end_time,province,city,district,content,people_limitation,detailaddress,actype);
        return result;
    }

//  根据活动id执行内容访问量加1
    public String add_times(int id) {
        // id is an int here, unlike the String ids used by the other methods in this class.
        activities_model activities = new activities_model();
        String result = activities.add_times(id);
        return result;
    }

    //    --------------------获取相关活动-------
    public String relevant_ac(String activitytypeid ,String pagesize) {
        // pagesize is passed as text; the model receives it unconverted.
        activities_model activities = new activities_model();
        String result = activities.relevant_ac(activitytypeid,pagesize);
        return result;
    }

    //-----------------------获取身边的活动-------
    public String near_ac(String City) {
        // The city name is the only filter sent to get_near.
        activities_model activities = new activities_model();
        String result = activities.get_near(City);
        return result;
    }

//   ------------------------直播-----获取指定的内容------------

    public String selectByLid(String sl_id, String Uid) {
        // Live-stream lookups go to live_model rather than activities_model, with the stream id
        // and user id forwarded as given.
        live_model livemodel = new live_model();
        String result = livemodel.selectById(sl_id,Uid);
        return result;
    }

    public String relevant_li(String lid) {
        // Takes only the live id and returns relevantLive's string for it.
        live_model livemodel = new live_model();
        String result = livemodel.relevantLive(lid);
        return result;
    }

}
