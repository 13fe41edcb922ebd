/*
 * Handles login, registration, teacher and topic requests from the page through index_model. The
 * two login methods split the model's comma-separated reply. When the first field is "2", they
 * read the picture path and user id from fields 1 and 2 and save the account locally with
 * person_model. Both then call the page's show function with the first field. The other methods
 * return the model's reply directly.
 */
package com.example.control;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.example.model.index_model;
import com.example.model.person_model;
import com.example.util.HelperUtil;

//java后台js控制器
public class index_control {
    private WebView web_view;//首先to创建webview对象
    Context context;
    private String TAG = "main";//打印日志用

    public index_control(WebView web_view,Context context) {//包括构造函数
        super();
        this.web_view = web_view;
        this.context = context;
    }

	//  账户密码登录
	public void add(String phone, String pwd) {

        Log.i(TAG, "person_control_add");
        index_model person = new index_model();//调用index_model来实现业务逻辑
        Log.i("phone", phone);
        Log.i("phone", phone);

        // The reply is read as code,picture,id. For example, "2,/img/a.png,15" stores picture
        // /img/a.png for user 15, while a reply of "1" alone only passes code 1 to show.
        String result = person.add(phone, pwd);
        Log.i("koko2", result);
        String[] result_array = result.split(",");

        Log.i("错误提示", result_array[0]);
        if (result_array[0].equals("2")) {//成功登陆获取到token才是可以操作的阶段
            String picture_path = result_array[1];
            // If the third field is not a number, parseInt throws, so nothing is stored and show
            // is not called.
            int user_id = Integer.parseInt(result_array[2]);

            Log.i("koko", picture_path);
            person_model per = new person_model(context);//在index_control创建person_model的对象
            per.add(phone, pwd, picture_path, user_id);//调用model中的add进行添加
        }
        // show runs for any status code, so the page learns the outcome of a failed login too. The
        // code goes through HelperUtil.js before it is placed inside the quoted JavaScript
        // argument.
        HelperUtil.load(web_view, "javascript:show('" + HelperUtil.js(result_array[0]) + "')");//在android中调用js中的函数，单引号中是要传递到js函数中的值。

    }

//    -------------------第三方登录--------------------
    public void add_third(String acc_token ,String type) {
        Log.i(TAG, "person_control_add");
        index_model person = new index_model();
        // Third-party login expects the same reply format as the password login above.
        String result = person.third_Login(acc_token,type);
        Log.i("koko2", result);
        String[] result_array = result.split(",");
        if (result_array[0].equals("2")) {//登录成功才有头像和用户id
            String picture_path = result_array[1];
            int user_id = Integer.parseInt(result_array[2]);

            Log.i("koko", picture_path);

            person_model per = new person_model(context);//在index_control创建person_model的对象
            // The access token and login type are stored in the same argument positions that the
            // password login uses for phone and password.
            per.add(acc_token, type, picture_path, user_id);//调用model中的add进行添加
        }



        HelperUtil.load(web_view, "javascript:show('" + HelperUtil.js(result_array[0]) + "')");//在android中调用js中的函数，单引号中是要传递到js函数中的值。

    }

    //    获取验证码
    public String regPhone(String phone) {
        index_model person = new index_model();//调用index_model来实现业务逻辑
        // Returns the model's reply to the page as received.
        String message_code = person.regPhone(phone);

        return message_code;//返回结果
    }

    //    注册
    public String register(String phone, String password, String reg_code ,String yqm ,String username) {
        index_model person = new index_model();//调用index_model来实现业务逻辑

        // reg_code, yqm and username are forwarded as given, together with the phone and password.
        String message_code = person.register(phone, password, reg_code ,yqm ,username);

        return message_code;//返回结果
    }


    public String join_teach(String uid, String realname, String industry, String inarea) {
        index_model person = new index_model();//调用index_model来实现业务逻辑
        // The user id and the three form fields go to be_teacher in this order.
        String message_code = person.be_teacher(uid, realname, industry, inarea);

        return message_code;//返回结果
    }
//    -------------------------显示讲师相关人员到首页---------
    public String teach_view(String navigateid ,String page) {
        index_model person = new index_model();//调用index_model来实现业务逻辑
        // The navigation id and page select which teachers the model returns.
        String message_code = person.selectTeacher(navigateid,page);
        return message_code;//返回结果
    }

    public String teachId(String t_id, String uid) {
        index_model person = new index_model();//调用index_model来实现业务逻辑
        // Passes the teacher id along with the viewing user's id.
        String message_code = person.teacher_id(t_id,uid);
        return message_code;//返回结果
    }

//    --********************留言-------
    public String saveTopic(String user_id,String title,String content,String price,String time){
        index_model person = new index_model();//调用index_model来实现业务逻辑
        // price and time are passed as text; the model receives them unconverted.
        String message_code = person.save_topic(user_id,title,content,price,time);
        return message_code;//返回结果

    }







}
