/*
 * Opens a GET stream to a URL passed first through HelperUtil.toServer; any exception is logged
 * and returns null.
 */
package com.example.util;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class XMLUtil {
	/**
	 * 以GET方式取得XML文件
	 * @param url 文件地址
	 * @return 文件的输入流，出错时为null
	 */
	public static InputStream getXml(String url) {
		try {
			return new URL(HelperUtil.toServer(url)).openStream();
		} catch (Exception e) {
			Log.i("XMLUtil", "获取失败 " + e);
			return null;
		}
	}
}
