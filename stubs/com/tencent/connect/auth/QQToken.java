// 替身：QQ 登录的令牌（本机没有 QQ SDK），getQQToken() 返回它。
package com.tencent.connect.auth;

public class QQToken {
	String accessToken;
	String expires;
	String openId;

	public String getOpenId() {
		return openId;
	}

	/**
	 * Only checks that both fields are set; the QQ SDK also rejects expired tokens.
	 */
	public boolean isValid() {
		return accessToken != null && openId != null;
	}

	public void set(String accessToken, String expires) {
		this.accessToken = accessToken;
		this.expires = expires;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
