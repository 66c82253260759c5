/*
 * Sets UISubjectCenter's title name from a Subscription load result and reports errors otherwise.
 * Code 1 shows the pay channel, or a fixed fallback name, and copies the shown text into the
 * profile. Code -4 shows an AppException and any other code toasts a String. The progress dialog
 * is dismissed after every outcome.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subscription;

final class TitleUpdateHandler extends Handler {

	private final UISubjectCenter center;

	TitleUpdateHandler(UISubjectCenter center) {
		this.center = center;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Subscription response = (Subscription) msg.obj;
			// A null pay channel, the literal text "null" or an empty string all count as missing
			// and select the fallback name.
			if (response.getPayChannel() != null
					&& !response.getPayChannel().equals("null")
					&& !response.getPayChannel().equals("")) {

				center.userNameView.setText(
						response.getPayChannel());
			} else {
				center.userNameView.setText("EXAMHUB");
			}
			// The profile's channel name is read back from the view, so it always matches
			// whichever name was displayed.
			center.getApp().getUserData().getProfile().setChannelName(
					center.userNameView.getText().toString());
		} else {
			if (msg.what == -4) {
				((AppException) msg.obj)
						.showError(center.getApp());
			} else {
				// Every code other than 1 and -4 must carry a String, or the cast throws
				// ClassCastException.
				DialogHelper.showToast(center.getApp(),
						(String) msg.obj);
			}
		}
		// The null check covers loads started without a progress dialog.
		if (center.progressDialog != null) {
			center.progressDialog.dismiss();
		}
	}
}
