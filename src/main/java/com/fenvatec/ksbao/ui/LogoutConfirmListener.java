/*
 * Positive button of the logout confirmation: it asks the UISubjectCenter found on the activity
 * stack, if there is one, to log out, and then finishes the personal center activity.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.ActivityStack;

final class LogoutConfirmListener implements
		DialogInterface.OnClickListener {
	
	final PersonalCenterClickListener owner;
	
	LogoutConfirmListener(PersonalCenterClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		ActivityStack.getInstance();
		UISubjectCenter activity = (UISubjectCenter) ActivityStack.findActivity(UISubjectCenter.class);
		if (activity != null)
		{
			activity.logout();
		}
		owner.activity.finish();
	}
}
