/*
 * Receives the phone check result for the submit listener's owning screen, then dismisses that
 * screen's progress dialog. On code 200, arg1 == 1 clears the tip and submits, and any other arg1
 * shows an alert. Codes -4 and -2 show an alert, and -4 also shows the AppException error.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;

final class RegisterPhoneResultHandler extends Handler {
	
	final RegisterPhoneSubmitListener listener;
	
	RegisterPhoneResultHandler(RegisterPhoneSubmitListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			if (msg.arg1 == 1) {
				UIRegisterPhone.clearTipAndSubmit(listener.owner);
			} else {
				// msg.obj is appended after a fixed phone-number prefix, so it must hold the rest
				// of the sentence.
				listener.owner.showAlert("该手机号" + msg.obj);
			}

		} else if (msg.what == -4) {
			listener.owner.showAlert("" + msg.obj);
			((AppException) msg.obj).showError(listener.owner.appContext);
		} else if (msg.what == -2) {
			listener.owner.showAlert("" + msg.obj);
		}
		listener.owner.progressDialog.dismiss();
	}
	
}
