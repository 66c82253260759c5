/*
 * On click, opens the security settings bind dialog for the 邮箱 (email) type, passing the email
 * value currently shown.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class SecurityEmailBindClickListener implements View.OnClickListener {
	
	final UISecuritySettings activity;
	
	SecurityEmailBindClickListener(UISecuritySettings activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UISecuritySettings.showBindDialog(activity, "邮箱", activity.emailValue.getText().toString());
	}

}
