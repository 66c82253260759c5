package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//修改手机密码点击请求验证码事件处理
final class FindPhoneVerifyClickListener implements OnClickListener{

	final UIFindPhone phone;
	FindPhoneVerifyClickListener(UIFindPhone phone){
		this.phone=phone;
	}
	/**
	 * Delegates to UIFindPhone.requestVerifyCode for this activity.
	 */
	public void onClick(View view) {
		UIFindPhone.submitNewPassword(this.phone);
		
	}

	
}
