package com.fenvatec.dictionary_zhichengyingyu.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class ApiHandler extends Handler {

	ApiHandler(ApiClient paramApiClient) {
		this.owner = paramApiClient;
	}

	private final ApiClient owner;

	@Override
	public final void handleMessage(Message msg) {
		String str;
		switch (msg.arg1) {
		case 100:
			str = "未知错误";
			break;
		case 101:
			str = owner.lastError;
			break;
		case 102:
			str = "服务器异常，请联系客服，QQ: 123456789";
			break;
		case 103:
			str = owner.lastError;
			break;
		case 104:
			str = "服务器返回数据解析错误";
			break;
		case 105:
			str = "网络异常";
			break;
		case 106:
			str = "连接异常";
			break;
		default:
			return;
		}
		AppUtils.showToast((Context) msg.obj, str);
	}
}
