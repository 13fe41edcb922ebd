// 替身：腾讯 QQ 互联 SDK 的入口（本机没有 QQ 客户端和 SDK，也连不到 QQ 服务器）。
// login 直接回答自己生成的 access_token、expires_in、openid；领奖接口找不到奖品。
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import java.util.UUID;

import org.json.JSONObject;

public class Tencent {
	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isValid();
	}

	public void setAccessToken(String accessToken, String expires) {
		token.set(accessToken, expires);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	// 授权登录：生成令牌交给回调
	public void login(Activity activity, String scope, IUiListener listener) {
		// Unlike the QQ SDK, no authorization screen appears: a random access_token and openid go
		// to the listener at once, and token stays unset until setAccessToken and setOpenId are
		// called.
		JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
			values.put("access_token", UUID.randomUUID().toString().replace("-", ""));
			values.put("expires_in", "7776000");
			values.put("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
		} catch (Exception e) {
		}
		Log.i("Tencent", "login " + scope);
		listener.onComplete(values);
	}

	public void loginServerSide(Activity activity, String scope, IUiListener listener) {
		login(activity, scope, listener);
	}

	public void logout(Context context) {
		token.set(null, null);
		token.setOpenId(null);
	}

	public boolean isSupportSSOLogin(Activity activity) {
		return false;
	}

	// 登录结果直接交给了回调，没有经 onActivityResult 返回的数据
	public static boolean onActivityResultData(int requestCode, int resultCode,
			Intent data, IUiListener listener) {
		return false;
	}

	public boolean checkPrizeByIntent(Activity activity, Intent intent) {
		return false;
	}

	public void queryUnexchangePrize(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "没有奖品", "没有奖品"));
	}

	public void exchangePrize(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "没有奖品", "没有奖品"));
	}
}
