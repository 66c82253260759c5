/*
 * Reacts to the code check for the submit listener's screen. On what == 1 it hides the code step,
 * shows the password fields and the agreement, and relabels the submit button and the title. Code
 * -4 shows the AppException error. Any other code shows msg.obj, which must be a String, as an
 * alert.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.AppException;

final class RegisterPhoneStatusHandler extends Handler {
	
	final RegisterPhoneSubmitListener listener;
	
	RegisterPhoneStatusHandler(RegisterPhoneSubmitListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			listener.owner.passwordNameLayout.setVisibility(View.VISIBLE);
			listener.owner.verificationCodeLayout
					.setVisibility(View.GONE);
			listener.owner.submitButton.setText("立即注册");
			listener.owner.setTitleText("填写密码");
			
			listener.owner.agreementLayout.setVisibility(View.VISIBLE);
			
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(listener.owner.appContext);
		} else {
			 listener.owner.showAlert((String)msg.obj);
		}
	}

}
