package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.AppException;

final class RegisterPhoneStatusHandler extends Handler {
	
	final RegisterPhoneSubmitListener holder;
	
	RegisterPhoneStatusHandler(RegisterPhoneSubmitListener listener){
		this.holder = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			holder.owner.passwordNameLayout.setVisibility(View.VISIBLE);
			holder.owner.verificationCodeLayout
					.setVisibility(View.GONE);
			holder.owner.submitButton.setText("立即注册");
			holder.owner.setTitleText("填写密码");
			
			holder.owner.agreementLayout.setVisibility(View.VISIBLE);
			
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(holder.owner.appContext);
		} else {
			 holder.owner.showAlert((String)msg.obj);
		}
	}

}
