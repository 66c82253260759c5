package com.fenvatec.ksbao.callback;

import android.content.Intent;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.base.BaseComponent;

import org.json.JSONObject;

/**
 * 控制器基类: 解析服务器响应, 生成交给界面Handler的消息.
 * 响应格式 {"Status": int, "Message": String, "Body": any}, Status 200 为成功.
 */
public abstract class BaseController extends BaseComponent {

	/**
	 * 成功: what = 200, obj = 响应原文; 失败或无法解析: what = -2, obj = Message 文字(或原文), arg1 = Status.
	 */
	public final Message parseResponse(String content) {
		Message msg = new Message();
		try {
			JSONObject json = new JSONObject(content);
			int status = json.getInt("Status");
			if (status == 200) {
				msg.what = 200;
				msg.obj = content;
			} else {
				msg.what = -2;
				msg.arg1 = status;
				msg.obj = json.optString("Message");
			}
		} catch (Exception e) {
			msg.what = -2;
			msg.obj = content;
		}
		return msg;
	}

	/**
	 * 异常消息: what = -4, obj = AppException (界面调用 showError).
	 */
	public static Message errorMessage(AppException e) {
		Message msg = new Message();
		msg.what = -4;
		msg.obj = e;
		return msg;
	}

	public static Message errorMessage(Throwable t) {
		return errorMessage(AppException.ofNetwork(t));
	}

	public static Message toMessage(AppException e) {
		return errorMessage(e);
	}

	public static Message buildErrorMessage(AppException e) {
		return errorMessage(e);
	}

	/**
	 * 提示消息: what = -2, obj = 文字.
	 */
	public static Message infoMessage(String text) {
		Message msg = new Message();
		msg.what = -2;
		msg.obj = text;
		return msg;
	}

	public final void launchActivity(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getAppContext().startActivity(intent);
	}
}
