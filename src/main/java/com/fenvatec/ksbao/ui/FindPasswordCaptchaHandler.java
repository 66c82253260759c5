package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

final class FindPasswordCaptchaHandler extends Handler {

	final UIFindPassword password;
    
	FindPasswordCaptchaHandler(UIFindPassword password) {
	    this.password = password;
}

        public final void handleMessage(Message message) {
		  // what 1 carries a guid in obj. The captcha image is loaded for it, and the guid is kept
		  // on the activity.
		  if (message.what == 1){
            this. password.webView.loadUrl("http://203.0.113.87:8117/VerificationCode/CreateVerificationCode/?guid= " + message.obj);
			this. password.guid = message.obj.toString();
				
		} else {
		    // On failure the message depends on which field is empty. All three branches then call
		    // goBack.
		    if (this. password.accountInput.getText().toString().equals("")) {
			    UIFindPassword.highlightField(this.password.accountInput);
				this. password.showMessage("请输入正确的邮箱地址或手机号码");
		    } else if (this. password.captchaInput.getText().toString().equals("")) {
			    UIFindPassword.highlightField(this.password.captchaInput);
				this. password.showMessage("验证码不能为空");
		    }else {
				 UIFindPassword.highlightField(this.password.captchaInput);
				 this. password.showMessage("输入验证码有误，请重新输入");
		    }   
            this. password.goBack();
	    }
  }
}
