/*
 * Static helpers for the login and share code: a Bitmap to PNG bytes, a short toast, two dialog
 * builders and a blocking image download. Both dialog builders store what they show in one shared
 * static field, so dismissDialog can close only the latest of them.
 */
package com.example.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 第三方登录、分享用到的工具方法
 */
public class Util {
	/**
	 * Holds only the newest dialog; showing another replaces the reference without closing the one
	 * before.
	 */
	private static Dialog mDialog; // 最近显示的对话框

	// 图片转为字节数组（微信缩略图）
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycled only after compress has written all bytes to output; the caller must not
			// draw bmp afterwards.
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static void toastMessage(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	// 关闭最近显示的对话框
	public static void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Cleared even when the dialog was already gone, so a second call does nothing.
		mDialog = null;
	}

	public static void showConfirmCancelDialog(Context context, String title,
			String message, DialogInterface.OnClickListener listener) {
		// Both buttons share one listener, which tells them apart by its which argument.
		mDialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setPositiveButton("确定", listener)
				.setNegativeButton("取消", listener).show();
	}

	public static void showResultDialog(Context context, String message,
			String title) {
		// The button has no listener, so pressing it only closes the dialog.
		mDialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setPositiveButton("确定", null).show();
	}

	// 从网络地址取得图片，失败时为null
	public static Bitmap getbitmap(String imageUri) {
		try {
			// Network I/O runs on the calling thread, so this must not be called on the Android
			// main thread.
			InputStream is = new URL(imageUri).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			Log.i("Util", "图片获取失败 " + e);
			// Any exception is logged at info level and turned into null, the same result
			// decodeStream gives for data it cannot read.
			return null;
		}
	}
}
