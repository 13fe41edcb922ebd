// 替身：腾讯 QQ 互联 SDK 的回调接口（本机没有 QQ SDK），只有 MainActivity 用到的成员。
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
