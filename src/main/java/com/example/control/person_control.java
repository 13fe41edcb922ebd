/*
 * Manages the locally stored account through person_model and DBmodel. It can list the stored
 * records, read a single record, and add, delete or update one. After each write it sends the
 * WebView back to the bundled index.html. Query results are joined with the "<`,>" separator so
 * the page can split them.
 */
package com.example.control;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.webkit.WebView;

import com.example.model.DBmodel;
import com.example.model.person_model;
import com.example.util.HelperUtil;

//java后台js控制器

public class person_control {
	private WebView web_view;//首先to创建webview对象
	Context context;
	private String TAG = "main";//打印日志用

	public person_control(WebView web_view,Context context) {//包括构造函数
		super();
		this.web_view = web_view;
		this.context = context;
	}

	public  void create(){//数据库表的创建暂时还不详细
		Log.i(TAG, "create");
		
		DBmodel model = new DBmodel(context);
		model.getWritableDatabase();

	}

	/**
	 * Builds one flat string of four fields per row, with the separator placed between rows only
	 * after the first. For example, two rows give
	 * phone1<`,>pic1<`,>7<`,>1<`,>phone2<`,>pic2<`,>8<`,>2. A null cursor or no rows gives an
	 * empty string.
	 */
	public String list(){//调用数据库操作
		person_model person = new person_model(context);//调用到对应的数据库操作模型
		Cursor cursor  = person.list();//model中的业务操作
		String result="";//result作为显示接口最终显示的结果

		if(cursor!=null){//用while循环把数据库的内容都放到一个字符串当中去
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){//游标越过最后一条时结束循环
				String phone = cursor.getString(cursor.getColumnIndex("phone"));
				String picture = cursor.getString(cursor.getColumnIndex("picture"));
				int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
				int id = cursor.getInt(cursor.getColumnIndex("id"));

				result = result+(result.isEmpty() ? "" : "<`,>")+phone+"<`,>"+picture+"<`,>"+user_id+"<`,>"+id;
				

				Log.i("C用户名", phone);
				Log.i("C头像", picture);
				Log.i("C用户id",user_id+"");
				Log.i("Cid", id+"");
				
				cursor.moveToNext();//游标移到下一个
			}
			cursor.close();
		}
    	return result;
	}

	
	/**
	 * Reads user_id, name and phone from the cursor as returned and joins them in that order with
	 * the same separator that list uses.
	 */
	public String get_single_data(Integer ID){//获取单条信息
		person_model person = new person_model(context);//调用到对应的数据库操作模型
		Cursor cursor  = person.get_single_data(ID);

		String result = "";

		if(cursor!=null){

			int person_id = cursor.getInt(cursor.getColumnIndex("user_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String phone = cursor.getString(cursor.getColumnIndex("phone"));
			
			result = person_id+"<`,>"+name+"<`,>"+phone;
			cursor.close();
		}
    	return result;
	}
	
	public void add(String phone, String pwd,String picture_path,int user_id){

		Log.i(TAG, "person_control_add");
		person_model person = new person_model(context);//在person_control创建person_model的对象
		person.add(phone, pwd,picture_path,user_id);//调用model中的add进行添加
		// After the record is stored, the WebView returns to the bundled index page.
		web_view.loadUrl("file:///android_asset/index.html");

	}

	public void delete(Integer id){
		Log.i(TAG, "person_control_delete"+id);
		person_model person = new person_model(context);
		person.delete(id);
		// delete reloads the page through HelperUtil.load, while add and update call loadUrl
		// directly.
		HelperUtil.load(web_view, "file:///android_asset/index.html");

	}

	public void update(Integer id,String name,String phone){
		Log.i(TAG, "person_control_update"+id);
		person_model person = new person_model(context);
		person.update(id,name,phone);
		web_view.loadUrl("file:///android_asset/index.html");

	}




	
	

}
