/*
 * Submit listener for the phone password-reset screen; each tap passes the bound activity to the
 * static submitNewPassword of UIFindPhone.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//修改手机密码点击提交事件处理
final class FindPhoneSubmitListener implements OnClickListener{

	final UIFindPhone phone;
	FindPhoneSubmitListener(UIFindPhone phone){
		this.phone=phone;
	}
	/**
	 * Delegates to UIFindPhone.submitNewPassword for this activity.
	 */
	public void onClick(View view) {
		UIFindPhone.submitNewPassword(this.phone);
		
	}

	
}
