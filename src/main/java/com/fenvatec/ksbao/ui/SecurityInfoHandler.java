/*
 * Fills the security settings screen from a loaded Subscription. The remark value is shown as the
 * bound phone and the price value as the bound email; 未绑定 appears when either is empty or the text
 * "null". Whatever the result code, it then refreshes the email state, checks the binding and
 * cancels the progress dialog if it is showing.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.common.DialogHelper;

final class SecurityInfoHandler extends Handler {
	
	final UISecuritySettings activity;
	
	SecurityInfoHandler(UISecuritySettings activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.userInfo = ((Subscription) msg.obj);
			if (activity.userInfo.getRemark().equals("")
					|| activity.userInfo.getRemark().equals("null")) {
				activity.phoneValue.setText("未绑定");
			} else {
				// pendingPhone and pendingEmail are set only for bound values, so an unbound field
				// keeps whatever pending value it held before.
				activity.pendingPhone = activity.userInfo.getRemark();
				activity.phoneValue.setText(activity.userInfo.getRemark());
			}
			if (activity.userInfo.getPrice().equals("")
					|| activity.userInfo.getPrice().equals("null")) {
				activity.emailValue.setText("未绑定");
			} else {
				activity.pendingEmail = activity.userInfo.getPrice();
				activity.emailValue.setText(activity.userInfo.getPrice());
			}

		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(activity.getApplicationContext());
		} else {
			// Any code other than 1 or -4 must carry a String in msg.obj for the toast.
			DialogHelper.showToast(activity.getApplicationContext(), (String) msg.obj);
		}
		activity.refreshEmailState();
        activity.checkBinding();
		if (activity.progressDialog.isShowing())
			activity.progressDialog.cancel();
	}

}
