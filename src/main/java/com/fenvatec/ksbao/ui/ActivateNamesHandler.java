/*
 * Main-thread handler that stores the String in each message as the subject center's expiry date
 * and then asks the center to refresh its title.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 收到当前科目的到期时间后记下，并按登录状态更新标题
 */
final class ActivateNamesHandler extends Handler {

	private final UISubjectCenter center;

	ActivateNamesHandler(UISubjectCenter center) {
		this.center = center;
	}

	@Override
	public final void handleMessage(Message msg) {
		center.expireDate = (String) msg.obj;
		center.loginToChangeTitle();
	}
}
