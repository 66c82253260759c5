/*
 * Handles the confirm button of the nickname edit dialog on UIPersonalDataAccording. It first
 * holds the dialog open, then checks the typed nickname together with the birth-time view text. If
 * both pass, it sends an update through profileService, and EditNicknameHandler receives the
 * reply. Unchanged text closes the dialog at once, and a successful reply closes it later.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.util.CommonUtils;

import java.lang.reflect.Field;

final class EditNicknameListener implements DialogInterface.OnClickListener {

	final UIPersonalDataAccording activity;

	private final EditText input;

	EditNicknameListener(UIPersonalDataAccording activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// keep the dialog open while the input is checked
		try {
			// With the Dialog superclass field mShowing false, the automatic dismiss that follows
			// this click does nothing, so a failed check leaves the dialog open for correction.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, Boolean.valueOf(false));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nicknameText = this.input.getText().toString();
		String birthTimeText = this.activity.birthTimeView.getText().toString();
		// When the text is unchanged, no request is sent, and the else branch restores mShowing so
		// the dialog closes normally.
		if (!this.activity.nicknameView.getText().equals(nicknameText))
		{
			if (this.input.getText().length() <= 0)
			{
				DialogHelper.showToast(this.activity.getAppContext(), "昵称不能为空");
			} else if (this.activity.initialized)
			{
				// The space check covers both the ASCII space and the full-width space, in the
				// nickname and the birth-time text alike.
				if ((nicknameText.contains(" ")) || (nicknameText.contains("　"))
						|| (birthTimeText.contains(" ")) || (birthTimeText.contains("　")))
				{
					DialogHelper.showToast(this.activity.getAppContext(), "不能使用空格");
				} else if (nicknameText.length() <= 10)
				{
					if ((!CommonUtils.hasNoSymbols(nicknameText))
							|| (!CommonUtils.hasNoSymbols(birthTimeText)))
					{
						DialogHelper.showToast(this.activity.getAppContext(), "格式错误，不能使用特殊字符");
					} else
					{
						// The loading dialog is stored on the activity so EditNicknameHandler can
						// cancel it when the reply arrives.
						this.activity.loadingDialog = DialogHelper
								.showModifyingDialog(this.activity);
						EditNicknameHandler resultHandler = new EditNicknameHandler(
								this, this.input, dialog);
						// Doubled quote pairs are stripped, and then any text left empty is sent
						// as null.
						nicknameText = nicknameText.replace("\"\"", "");
						birthTimeText = birthTimeText.replace("\"\"", "");
						if (nicknameText.equals(""))
							nicknameText = null;
						if (birthTimeText.equals(""))
							birthTimeText = null;
						boolean bool = false;
						if (this.activity.genderView.getText().toString()
								.equals("男"))
							bool = true;
						if (CommonUtils.isBlank(this.activity.phone))
							this.activity.phone = "null";
						// Subscription carries the profile here: the pay channel holds the
						// nickname, the order id holds the birth-time text, and paid is true for
						// the male label.
						Subscription profile = new Subscription();
						profile.setPayChannel(nicknameText);
						profile.setOrderId(birthTimeText);
						profile.setPaid(bool);
						profile.setPrice(null);
						profile.setRemark(null);
						this.activity.profileService.updateUserInfo(profile, resultHandler);
					}
				} else
				{
					DialogHelper.showToast(this.activity.getAppContext(), "昵称长度应在1-10个汉字之间");
				}
			}
		} else
			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, Boolean.valueOf(true));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
