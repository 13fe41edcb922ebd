// 替身：微信 SDK 的分享消息（本机没有旧版微信 SDK）。
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	/**
	 * In the WeChat SDK this field takes any media object type; here only a web page fits.
	 */
	public WXWebpageObject mediaObject;
}
