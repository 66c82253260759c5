/*
 * Shows the result of the e-mail check as a dialog. An arg1 of 1 gives a failure dialog whose
 * confirm button leads to re-validation; any other value gives a success dialog whose confirm
 * button uses DialogLoginClickListener. Each dialog has its own cancel listener.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class EmailVerifyHandler extends Handler {
	final EmailUrlClient urlClient;

	EmailVerifyHandler(EmailUrlClient urlClient) {
		this.urlClient = urlClient;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only 1 counts as failure; 0 or any other arg1 takes the success branch.
		if (msg.arg1 == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(urlClient.emailActivity);
			builder.setMessage("验证失败，请重新发送邮件验证");
			builder.setTitle("验证失败");
			builder.setPositiveButton("确认", new EmailVerifyDialogListener(this));
			builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
			builder.create().show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(urlClient.emailActivity);
			builder.setMessage("验证成功，现在去登录");
			builder.setTitle("验证成功");
			builder.setPositiveButton("确认", new DialogLoginClickListener(this));
			builder.setNegativeButton(R.string.cancel, new DismissDialogListenerAs(this));
			builder.create().show();
		}
	}
}
