/*
 * Opens the app's local SQLite database through SQLiteOpenHelper and, when the file is first
 * created, builds a person table holding the signed-in user's id, phone, password, picture and
 * name.
 */
package com.example.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 本地数据库：person 表存放登录用户
 */
public class DBmodel extends SQLiteOpenHelper {
	private static final String DB_NAME = "xuexueta.db";
	private static final int VERSION = 1;

	public DBmodel(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("main", "DBmodel_create");
		// SQLiteOpenHelper runs this only when the database file does not exist yet.
		db.execSQL("CREATE TABLE person(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user_id INTEGER," + "phone TEXT," + "password TEXT,"
				+ "picture TEXT," + "name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
