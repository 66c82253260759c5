/*
 * Click listener for the email password-recovery page. The previous-page button finishes the
 * activity; any other view checks the typed address and starts the recovery request.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 邮箱找回密码: 提交按钮发送找回邮件, 上一页按钮关闭页面
 */
final class FindPasswordClickListener implements OnClickListener {

	final UIFindPassword1 owner;

	FindPasswordClickListener(UIFindPassword1 owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		if (view.getId() == R.id.FindPassword_btnPrePage1) {
			owner.finish();
			return;
		}
		// The trimmed address is stored on the activity before it is checked, so the activity
		// keeps whatever was typed last.
		owner.email = owner.emailInput.getText().toString().trim();
		if (!UIFindPassword.isValidEmail(owner.email)) {
			DialogHelper.showToast(owner, "请输入正确的邮箱地址");
			return;
		}
		// onMessage enables the button again
		view.setEnabled(false);
		// The result comes back through the owner's handler, not as a return value.
		owner.service.findPassword(owner.email, owner.handler);
	}
}
