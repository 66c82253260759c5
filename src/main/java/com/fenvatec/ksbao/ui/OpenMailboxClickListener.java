package com.fenvatec.ksbao.ui;

import android.view.View;

final class OpenMailboxClickListener implements View.OnClickListener {
	OpenMailboxClickListener(UIEmailValidation validation) {
		owner = validation;
	}

	final UIEmailValidation owner;

	@Override
	public final void onClick(View v) {
		// owner.email must contain '@'; without it arr[1] does not exist and the index throws.
		String emailStr = owner.email;
		String[] arr = emailStr.split("@");
		String url = "";
		if (arr[1].equals("yeah.net") || arr[1].equals("hotmail.com")
				|| arr[1].equals("eyou.com") || arr[1].equals("188.com")
				|| arr[1].equals("foxmail.com")) {
			url = "http://www." + arr[1];
		} else if (arr[1].equals("live.com") || arr[1].equals("live.cn")
				|| arr[1].equals("live.com.cn")) {
			url = "http://login." + arr[1];
		} else if (arr[1].equals("189.com")) {
			url = "http://webmail16.189.cn/webmail/";
		} else if (arr[1].equals("sina.com") || arr[1].equals("sina.cn")) {
			url = "http://mail.sina.com.cn";
		} else if (arr[1].equals("yahoo.com.cn")) {
			url = "http://mail.cn.yahoo.com/";
		} else if (arr[1].equals("yahoo.cn")) {
			url = "http://mail.cn.yahoo.com/";
		} else if (arr[1].equals("gmail.com")) {
			url = "http://mail.google.com";
		} else if (arr[1].equals("qq.com") || arr[1].equals("sina.com")
				|| arr[1].equals("163.com") || arr[1].equals("126.com")
				|| arr[1].equals("sohu.com") || arr[1].equals("tom.com")
				|| arr[1].equals("sogou.com") || arr[1].equals("139.com")
				|| arr[1].equals("21cn.com")) {
			url = "http://mail." + arr[1];
		} else {
			url = "http://www.baidu.com";
		}
		UIEmailValidation.openEmail(owner, url);
	}
}
