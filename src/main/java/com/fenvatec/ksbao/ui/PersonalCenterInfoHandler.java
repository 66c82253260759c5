/*
 * Applies the fetched profile to UIPersonalCenter. On success, the nickname carried in the
 * Subscription's pay channel is shown and copied into the session user. Code -4 shows the
 * AppException, and other codes toast msg.obj.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subscription;

final class PersonalCenterInfoHandler extends Handler {

	private final UIPersonalCenter activity;

	PersonalCenterInfoHandler(UIPersonalCenter activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Subscription profile = (Subscription) msg.obj;
			// A null, empty or literal "null" nickname falls back to "IDSKAO"; the session user
			// then receives whatever the view shows.
			if ((profile.getPayChannel() == null)
					|| (profile.getPayChannel().equals("null"))
					|| (profile.getPayChannel().equals("")))
				this.activity.nameView.setText("IDSKAO");
			else
				this.activity.nameView.setText(profile.getPayChannel());
			this.activity.getAppContext().getSession().getUser().setNickname(activity.nameView.getText().toString());
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(this.activity.getAppContext());
		} else {
			DialogHelper.showToast(this.activity.getAppContext(), (String) msg.obj);
		}
	}
}
