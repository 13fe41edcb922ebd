// 替身：QQ 用户信息接口（本机没有 QQ SDK、也连不到 QQ 服务器），回答令牌里的 openid。
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
	private QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (!token.isValid()) {
			listener.onError(new UiError(-1, "未登录", "token无效"));
			return;
		}
		// Builds ret and openid locally; the real SDK fetches the profile.
		JSONObject info = new JSONObject();
		try {
			info.put("ret", 0);
			info.put("openid", token.getOpenId());
		} catch (Exception e) {
		}
		listener.onComplete(info);
	}
}
