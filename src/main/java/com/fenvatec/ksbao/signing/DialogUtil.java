/*
 * Helpers for payment results. splitToJson turns a separator-joined list of key=value parts into a
 * JSONObject, and showMessage shows a one-button alert on the topmost activity.
 */
package com.fenvatec.ksbao.signing;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvatec.ksbao.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果的解析和提示
 */
public final class DialogUtil {

	private DialogUtil() {
	}

	/**
	 * 按分隔符拆分 "key=value" 段，值从第一个 '=' 之后取，保留引号和括号
	 */
	public static JSONObject splitToJson(String text, String sep) throws JSONException {
		JSONObject json = new JSONObject();
		// sep is a regular expression. Parts with no = or starting with = are skipped, and a
		// repeated key keeps its last value; e.g. "a=1;b=x=y" split on ";" gives a="1", b="x=y".
		for (String part : text.split(sep)) {
			int i = part.indexOf('=');
			if (i > 0) {
				json.put(part.substring(0, i), part.substring(i + 1));
			}
		}
		return json;
	}

	/**
	 * 在最上层的界面上弹出提示框
	 */
	public static void showMessage(String title, String msg) {
		Activity top = ActivityStack.getTopActivity();
		// With no activity on top, nothing is shown and no error is raised.
		if (top != null) {
			new AlertDialog.Builder(top).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
		}
	}
}
