/*
 * Handles the result of the phone-path check. What 1 opens UIFindPhone with the entered number
 * under "phone" and request code 0, so the result comes back to this activity. Any other code
 * reloads the captcha and shows obj, which must be a String.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class FindPasswordPhoneHandler extends Handler {

	final UIFindPassword password;

	FindPasswordPhoneHandler(UIFindPassword password) {
		
	    this.password = password;
}

           public final void handleMessage(Message message) {
		    if (message.what == 1) {
			   Intent intent = new Intent();
			   intent.setClass(this.password, UIFindPhone.class);
			   intent.putExtra("phone", this.password.contentInput.getText().toString());
			   this.password.startActivityForResult(intent, 0);
	    } else {
		  this. password.loadCaptcha();
	    this. password.showAlert((String) message.obj);
	}
  }
}
