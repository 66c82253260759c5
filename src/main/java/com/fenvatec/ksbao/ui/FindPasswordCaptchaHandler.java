/*
 * Handles the reply to a captcha request on the find-password screen. For what 1, obj carries a
 * guid: the captcha URL is built from base_url, loaded into verificationWebView, and the guid is
 * stored in account. Any other code counts as a failure. The first empty field is focused, or the
 * captcha field if both are filled, a matching alert is shown and a new captcha is loaded.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.zhichengyingyusan.R;
import android.os.Handler;
import android.os.Message;

final class FindPasswordCaptchaHandler extends Handler {

	final UIFindPassword password;
    
	FindPasswordCaptchaHandler(UIFindPassword password) {
	    this.password = password;
}

        public final void handleMessage(Message message) {
		  if (message.what == 1){
            this. password.verificationWebView.loadUrl(this.password.getString(R.string.base_url) + "VerificationCode/CreateVerificationCode/?guid=" + message.obj);
			this. password.account = message.obj.toString();
				
		} else {
		    if (this. password.contentInput.getText().toString().equals("")) {
			    UIFindPassword.focusInput(this.password.contentInput);
				this. password.showAlert("请输入正确的邮箱地址或手机号码");
		    } else if (this. password.verificationInput.getText().toString().equals("")) {
			    UIFindPassword.focusInput(this.password.verificationInput);
				this. password.showAlert("验证码不能为空");
		    }else {
				 UIFindPassword.focusInput(this.password.verificationInput);
				 this. password.showAlert("输入验证码有误，请重新输入");
		    }   
            this. password.loadCaptcha();
	    }
  }
}
