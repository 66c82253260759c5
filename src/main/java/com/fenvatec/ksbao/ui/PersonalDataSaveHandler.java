/*
 * Handles the reply to the save started by PersonalDataSaveListener. On success, the session
 * user's nickname is set from the form, with "IDSKAO" used for an empty or "null" field. Code -4
 * shows the AppException, and other codes toast msg.obj.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class PersonalDataSaveHandler extends Handler {
	
	private final PersonalDataSaveListener owner;
	
	PersonalDataSaveHandler(PersonalDataSaveListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1)
		{
			if ((this.owner.activity.nicknameEdit.getText() == null)
					|| (this.owner.activity.nicknameEdit.getText().toString().equals("null"))
					|| (this.owner.activity.nicknameEdit.getText().toString().equals("")))
				this.owner.activity.getAppContext().getSession().getUser().setNickname("IDSKAO");
			else
				this.owner.activity.getAppContext().getSession().getUser().setNickname(this.owner.activity.nicknameEdit.getText().toString());
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(this.owner.activity.getAppContext());
		} else {
			DialogHelper.showToast(this.owner.activity.getAppContext(), (String) msg.obj);
		}
		// The screen finishes only if the progress dialog is still showing here, so a reply that
		// arrives after the dialog was closed leaves UIPersonalData open.
		if (this.owner.activity.progressDialog.isShowing()) {
			this.owner.activity.progressDialog.cancel();
			this.owner.activity.finish();
		}
	}
}
