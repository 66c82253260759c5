/*
 * Handles the result of the email-path check. On what 1 it calls findPassword with the entered
 * address and password.handler. Without waiting for that reply, it opens UIEmail with the mail
 * login URL under "Theur" and the address under "Email". Any other code reloads the captcha and
 * shows obj as the alert.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class FindPasswordEmailHandler extends Handler {

	final UIFindPassword password;
    
	     FindPasswordEmailHandler(UIFindPassword password) {
   
		this.password = password;
   }

	     public final void handleMessage(Message message) {
		if (message.what == 1) { 
	
			 this.password.verifyService.findPassword(this.password.contentInput.getText().toString(), this.password.handler);
			Intent intent = new Intent();
			this.password.contentInput.getText().toString();
			intent.putExtra("Theur", UIFindPassword.getMailLoginUrl(this.password));
			intent.putExtra("Email", this.password.contentInput.getText().toString());
			intent.setClass(this.password, UIEmail.class);
			password.startActivity(intent);
		}else { 
		
			this.password.loadCaptcha();
			this.password.showAlert((String) message.obj);
			
    }
  }
}
