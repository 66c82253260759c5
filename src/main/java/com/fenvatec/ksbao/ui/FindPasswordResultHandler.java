/*
 * Handles the reply on whether the entered account is registered. A 200 reply with arg1 equal to 1
 * means not registered and alerts using label. Other 200 replies go on to checkCode for the email
 * label or submitCode otherwise. Non-200 replies show obj, and any progress dialog is dismissed on
 * every path.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

final class FindPasswordResultHandler extends Handler {

	private final String label;
	final UIFindPassword password;

	
    FindPasswordResultHandler(UIFindPassword password, String label) {
	    this.password = password;
	    this.label=label;
  }

	
   public final void handleMessage(Message message) {
		 if (message.what == 200) {
		     if (message.arg1 == 1) {
				UIFindPassword.focusInput(this.password.contentInput);
				this.password.showAlert("您输入的" + this.label + "尚未注册");
				} else {
					// label is compared by exact text; any other value takes the submitCode path.
					if (this.label.equals("邮箱地址")) { 
							UIFindPassword.checkCode(password);
					
					} else { 
					
						UIFindPassword.submitCode(password);
					}
			} 
		} else {
		this.password.showAlert((String) message.obj);
		}
     if (password.progressDialog != null) {
     password.progressDialog.dismiss();
    }
  }
}
