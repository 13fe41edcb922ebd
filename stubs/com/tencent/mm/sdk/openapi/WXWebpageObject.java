// 替身：微信 SDK 的网页对象（本机没有旧版微信 SDK）。
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	/**
	 * The WeChat SDK class also checks the URL before sending; this stub checks nothing.
	 */
	public String webpageUrl;
}
