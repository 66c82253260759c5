/*
 * Clear buttons on the registration screen: each of the three icon ids empties its matching field
 * (phone, password or confirmation password).
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class RegisterClearClickListener implements View.OnClickListener {

	final UIRegisterPhone activity;
	
	RegisterClearClickListener(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.registPass_imgDelPass:
			activity.phoneEdit.setText("");
			break;
		case R.id.registPass_imgDelPassword:
			activity.passwordEdit.setText("");
			break;
		// 清除重复输入密码
		case R.id.registPass_imgDelConfirimPass:
			activity.confirmPasswordEdit.setText("");
			break;

		// Emptying a field through setText also runs any TextWatcher attached to that field.
		default:
			break;
		}
	}

}
