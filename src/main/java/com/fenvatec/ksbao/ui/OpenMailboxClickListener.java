package com.fenvatec.ksbao.ui;

import android.view.View;

final class OpenMailboxClickListener implements View.OnClickListener {
	OpenMailboxClickListener(UIEmailValidation validation) {
		owner = validation;
	}

	final UIEmailValidation owner;

	@Override
	public final void onClick(View v) {
		// owner.email must contain '@'; without it parts[1] does not exist and the index throws.
		String[] parts = owner.email.split("@");
		String url = "";
		// Matching is exact and case-sensitive, so "QQ.com" or a subdomain goes to the fallback.
		// If the address has more than one '@', only the text between the first two is compared.
		if (parts[1].equals("yeah.net") || parts[1].equals("hotmail.com")
				|| parts[1].equals("eyou.com") || parts[1].equals("188.com")
				|| parts[1].equals("foxmail.com")) {
			url = "http://www." + parts[1];
		} else if (parts[1].equals("live.com") || parts[1].equals("live.cn")
				|| parts[1].equals("live.com.cn")) {
			url = "http://login." + parts[1];
		} else if (parts[1].equals("189.com")) {
			url = "http://webmail16.189.cn/webmail/";
		} else if (parts[1].equals("sina.com") || parts[1].equals("sina.cn")) {
			url = "http://mail.sina.com.cn";
		} else if (parts[1].equals("yahoo.com.cn")) {
			url = "http://mail.cn.yahoo.com/";
		} else if (parts[1].equals("yahoo.cn")) {
			url = "http://mail.cn.yahoo.com/";
		} else if (parts[1].equals("gmail.com")) {
			url = "http://mail.google.com";
		} else if (parts[1].equals("qq.com") || parts[1].equals("sina.com")
				|| parts[1].equals("163.com") || parts[1].equals("126.com")
				|| parts[1].equals("sohu.com") || parts[1].equals("tom.com")
				|| parts[1].equals("sogou.com") || parts[1].equals("139.com")
				|| parts[1].equals("21cn.com")) {
			url = "http://mail." + parts[1];
		} else {
			url = "http://www.baidu.com";
		}
		UIEmailValidation.openEmail(owner, url);
	}
}
