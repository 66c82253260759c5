/*
 * Receives the reply to the nickname update started by EditNicknameListener. On success it copies
 * the typed nickname into the session user and the nickname view and then closes the edit dialog.
 * Other outcomes are reported, and the loading dialog is closed whatever the outcome.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

import java.lang.reflect.Field;

final class EditNicknameHandler extends Handler {

	final EditNicknameListener owner;

	private final EditText input;

	private final DialogInterface dialog;

	EditNicknameHandler(EditNicknameListener owner,
			EditText input, DialogInterface dialog) {
		this.owner = owner;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		// what 1 means success, and msg.obj holds the message text shown as a toast.
		if (msg.what == 1) {
			this.owner.activity.getAppContext()
					.getSession()
					.getUser()
					.setNickname(this.input.getText()
							.toString());
			this.owner.activity.nicknameView.setText(this.input.getText()
					.toString());
			DialogHelper.showToast(this.owner.activity.getAppContext(),
					(String) msg.obj);
			// let the dialog close again
			try {
				// EditNicknameListener set mShowing to false to keep the dialog open during the
				// request; setting it back to true lets the dismiss below actually close it.
				Field field = this.dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(this.dialog, Boolean.valueOf(true));
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.dialog.dismiss();
		} else if (msg.what == -4) {
			((AppException) msg.obj)
					.showError(this.owner.activity.getAppContext());
		} else {
			DialogHelper.showToast(this.owner.activity.getAppContext(),
					(String) msg.obj);
		}
		// Runs after every branch, so the loading dialog opened by EditNicknameListener is closed
		// on success and on failure.
		if (this.owner.activity.loadingDialog.isShowing()) {
			this.owner.activity.loadingDialog.cancel();
		}
	}
}
