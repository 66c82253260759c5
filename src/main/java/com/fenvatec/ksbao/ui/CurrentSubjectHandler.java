/*
 * Main-thread handler for the current-subject refresh. what 1 updates the center's title and menu
 * badge, -4 shows the AppException carried in obj, and -2 toasts obj's text; any other code is
 * ignored.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

/**
 * 当前科目信息（激活状态、到期时间）刷新后更新标题和提示数字
 */
final class CurrentSubjectHandler extends Handler {

	private final UISubjectCenter center;

	CurrentSubjectHandler(UISubjectCenter center) {
		this.center = center;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			center.loginToChangeTitle();
			center.updateMenuBadge();
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(center.getApp());
		} else if (msg.what == -2) {
			DialogHelper.showToast(center.getApp(), msg.obj.toString());
		}
	}
}
