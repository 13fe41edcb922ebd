// 替身：微信 SDK 的接口对象（本机没有旧版微信 SDK，也没有微信客户端）。
// 设备上装有 com.tencent.mm 时才算安装了微信；sendReq 把请求作为 Intent 交给该应用。
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IWXAPI {
	public static final String WX_PACKAGE = "com.tencent.mm";
	private final Context context;
	private String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/**
	 * Only stores the id; the WeChat SDK registers the app with the WeChat client.
	 */
	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		if (!isWXAppInstalled()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("appid", appId)
				.putExtra("transaction", req.transaction)
				.putExtra("scene", req.scene)
				.putExtra("title", req.message.title)
				.putExtra("description", req.message.description)
				.putExtra("url", req.message.mediaObject.webpageUrl)
				.putExtra("thumb", req.message.thumbData);
		context.startActivity(intent);
		return true;
	}
}
