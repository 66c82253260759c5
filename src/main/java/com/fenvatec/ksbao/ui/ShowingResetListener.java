/*
 * Dialog button handler that sets the Dialog superclass field mShowing back to true. The dismiss
 * after the click then really closes a dialog that EditNicknameListener had held open.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ShowingResetListener implements DialogInterface.OnClickListener {

	private final UIPersonalDataAccording activity;

	ShowingResetListener(UIPersonalDataAccording activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, Boolean.valueOf(true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
