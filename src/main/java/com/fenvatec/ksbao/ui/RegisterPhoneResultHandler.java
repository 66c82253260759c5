package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;

final class RegisterPhoneResultHandler extends Handler {
	
	final RegisterPhoneSubmitListener holder;
	
	RegisterPhoneResultHandler(RegisterPhoneSubmitListener listener){
		this.holder = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			if (msg.arg1 == 1) {
				UIRegisterPhone.clearTipAndSubmit(holder.owner);
			} else {
				holder.owner.showAlert("该手机号" + msg.obj);
			}

		} else if (msg.what == -4) {
			holder.owner.showAlert("" + msg.obj);
			((AppException) msg.obj).showError(holder.owner.appContext);
		} else if (msg.what == -2) {
			holder.owner.showAlert("" + msg.obj);
		}
		holder.owner.progressDialog.dismiss();
	}
	
}
