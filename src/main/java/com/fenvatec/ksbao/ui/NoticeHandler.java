/*
 * Opens UINoticePemt from UISubjectCenter when the current subject has at least one notice. The
 * message contents are never read, so any message sent here triggers the check.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class NoticeHandler extends Handler {

	private final UISubjectCenter center;

	NoticeHandler(UISubjectCenter center) {
		this.center = center;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(!center.getApp().getUserData().getSubjectInfo().getNotices().isEmpty()){
			Intent intent = new Intent(center, UINoticePemt.class);
			center.startActivity(intent);
	    }
	}
}
