/*
 * Handles a result for the security settings screen. On what == 1 it makes the phone row clickable
 * with the screen's phone listener and swaps its icon to the blue arrow. Code -4 shows the
 * AppException error, and other codes are ignored.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class SecurityImageHandler extends Handler {
	
	final UISecuritySettings activity;
	
	SecurityImageHandler(UISecuritySettings activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.phoneLayout.setOnClickListener(activity.phoneClickListener);
			activity.phoneIcon.setImageResource(R.drawable.center_blue_arrow);
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(activity.getApplicationContext());
		}
	}

}
