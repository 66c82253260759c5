/*
 * Maps API error codes 100 to 106 in msg.arg1 to toast texts; codes 101 and 103 show the stored
 * ApiClient.lastError.
 */
package com.fenvatec.dictionary_zhichengyingyu.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class ApiHandler extends Handler {

	ApiHandler(ApiClient apiClient) {
		this.owner = apiClient;
	}

	private final ApiClient owner;

	@Override
	public final void handleMessage(Message msg) {
		String text;
		switch (msg.arg1) {
		case 100:
			text = "未知错误";
			break;
		case 101:
			text = owner.lastError;
			break;
		case 102:
			text = "服务器异常，请联系客服，QQ: 123456789";
			break;
		case 103:
			text = owner.lastError;
			break;
		case 104:
			text = "服务器返回数据解析错误";
			break;
		case 105:
			text = "网络异常";
			break;
		case 106:
			text = "连接异常";
			break;
		default:
			return;
		}
		// msg.obj must be the Context for the toast; codes outside 100 to 106 return before
		// reaching this point.
		AppUtils.showToast((Context) msg.obj, text);
	}
}
