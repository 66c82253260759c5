/*
 * Checks the UIPersonalData form on save and, if it passes, sends the profile through
 * accountService, with PersonalDataSaveHandler receiving the reply. The checks run in order: the
 * nickname is not empty, nicknameValid is set, neither field contains an ASCII or full-width
 * space, and both pass the symbol check. A failure shows a toast and stops there.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.util.CommonUtils;

final class PersonalDataSaveListener implements View.OnClickListener {

	final UIPersonalData activity;

	PersonalDataSaveListener(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String nicknameText;
		String birthdayText;
		String summary;
		// An empty nickname shows a toast and clears nicknameValid, which gates every later step.
		if (this.activity.nicknameEdit.getText().length() <= 0) {
			nicknameText = this.activity.nicknameEdit.getText().toString();
			birthdayText = this.activity.birthdayEdit.getText().toString();
			DialogHelper.showToast(this.activity.getAppContext(),"昵称不能为空");
			this.activity.nicknameValid = false;
		}
		// NicknameWatcher also clears nicknameValid when the nickname is too wide or contains a space.
		if (this.activity.nicknameValid) {
			nicknameText = this.activity.nicknameEdit.getText().toString();
			birthdayText = this.activity.birthdayEdit.getText().toString();
			if ((nicknameText.contains(" ")) || (nicknameText.contains("　"))
					|| (birthdayText.contains(" ")) || (birthdayText.contains("　"))) {
				DialogHelper.showToast(this.activity.getAppContext(),"不能使用空格");
			} else {
				// Both fields must pass CommonUtils.hasNoSymbols.
				if ((!CommonUtils.hasNoSymbols(nicknameText))
						|| (!CommonUtils.hasNoSymbols(birthdayText))) {
					DialogHelper.showToast(this.activity.getAppContext(),"格式错误，不能使用特殊字符");
				} else {
					// The progress dialog is stored on the activity before sending because
					// PersonalDataSaveHandler finishes the screen only while it is still showing.
					this.activity.progressDialog = DialogHelper
							.showLoadingDialog(this.activity);
					PersonalDataSaveHandler saveHandler = new PersonalDataSaveHandler(this);
					// Doubled quote pairs are removed, and then empty text becomes null, so a
					// blank birthday is sent as null.
					nicknameText = nicknameText.replace("\"\"", "");
					birthdayText = birthdayText.replace("\"\"", "");
					if (nicknameText.equals(""))
						nicknameText = null;
					if (birthdayText.equals(""))
						birthdayText = null;
					// summary joins the fields with slashes, so a nickname Tom with no birthday
					// and sex "1" starts "Tom/null/1992-01-10/1/".
					summary = nicknameText + "/" + birthdayText + "/1992-01-10/"
							+ this.activity.sex + "/" + this.activity.nickname
							+ "/" + this.activity.birthday;
					// Subscription carries the profile: the nickname goes in the pay channel, the
					// birthday in the order id, paid is true when sex is "1", and price and remark
					// hold the stored nickname and birthday strings.
					Subscription profile = new Subscription();
					profile.setPayChannel(nicknameText);
					profile.setOrderId(birthdayText);
					profile.setPaid("1".equals(this.activity.sex));
					profile.setPrice(this.activity.nickname);
					profile.setRemark(this.activity.birthday);
					this.activity.accountService.updateUserInfo(profile, saveHandler);				}
			}
		}
	}
}
