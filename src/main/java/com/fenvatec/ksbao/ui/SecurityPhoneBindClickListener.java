/*
 * On click, opens the security settings bind dialog for the 手机号 (phone) type, passing the phone
 * value currently shown.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class SecurityPhoneBindClickListener implements View.OnClickListener {
	
	final UISecuritySettings activity;
	
	SecurityPhoneBindClickListener(UISecuritySettings activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		UISecuritySettings.showBindDialog(activity, "手机号", activity.phoneValue.getText().toString());
	}
}
