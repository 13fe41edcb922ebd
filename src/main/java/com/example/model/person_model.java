/*
 * Wraps the person table of the SQLite database opened through DBmodel: add inserts a row, list
 * and get_single_data read rows, and update and delete change rows by their id column. Each method
 * asks DBmodel for a writable database itself, so no connection is kept between calls.
 */
package com.example.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class person_model {
	private String TAG="main";
	private DBmodel model;
	public person_model(Context context) {
		model =new DBmodel(context);
	}
	/**
	 * 添加用户头像路径等信息到数据库
	 * 
	 */
	public void add(String mobile, String password, String picture_path,
			int user_Id) {
		Log.i("到这里了", picture_path);
		// 插入一条
		SQLiteDatabase db = model.getWritableDatabase();
		// The placeholders bind in order user_Id, mobile, null, picture_path, so the password
		// argument goes unused.
		db.execSQL("INSERT INTO person(user_id," + "phone," + "password,"
				+ "picture) " + "VALUES(?,?,?,?)",
				new Object[] { user_Id, mobile, null, picture_path }); // 密码不存到本地

		Log.i(TAG, "person_model_Add");
	}
	

	/**
	 * 显示所有数据
	 * 
	 * @return 返回Cursor指针，即数据集
	 */
	public Cursor list() {
		// 获得Sqlite数据库
		Cursor cursor = model.getWritableDatabase().rawQuery(
				"SELECT * FROM person", null);
		// 游标移到第一条记录准备获取数据
		if (!cursor.moveToFirst()) {
			cursor.close();
			cursor = null;
		}
		return cursor;

	}

	/**
	 * 根据ID获得数据
	 * 
	 * @param _id
	 * @return 无数据时返回null
	 */
	public Cursor get_single_data(Integer _id) {
		SQLiteDatabase db = model.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM person WHERE id=?",
				new String[] { String.valueOf(_id) });
		// An empty result is closed here and null is returned, so callers check for null and
		// otherwise get a cursor already on its first row, which they must close.
		if (!cursor.moveToFirst()) {
			cursor.close();
			cursor = null;
		}
		return cursor;
	}
	
	/**
	 * 修改数据
	 * 
	 * @param _id
	 */
	public void update(Integer _id, String name, String phone) {
		SQLiteDatabase db = model.getWritableDatabase();
		db.execSQL("UPDATE person SET name=?,phone=?"
				+ " WHERE id=?", new Object[] { name, phone, _id });
	}
	
	/**
	 * 删除数据
	 * 
	 * @param _id
	 */
	public void delete(Integer _id) {
		SQLiteDatabase db = model.getWritableDatabase();
		db.execSQL("DELETE FROM person WHERE id=?", new Object[] { _id });
	}
	
}
