/*
 * On click, opens the change password screen from security settings using an explicit intent with
 * no extras.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class SecurityChangePasswordClickListener implements View.OnClickListener {
	
	final UISecuritySettings activity;
	
	SecurityChangePasswordClickListener(UISecuritySettings activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, UIChangePassword.class);
		activity.startActivity(intent);
	}

}
