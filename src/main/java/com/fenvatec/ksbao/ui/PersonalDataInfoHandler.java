/*
 * Fills the UIPersonalData form from a fetched profile. The account comes from the session user,
 * and the nickname and birthday text come from the pay channel and order id. The birth date comes
 * from the product name, and the gender from the paid flag. Errors are reported, and the progress
 * dialog is cancelled whatever the outcome.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subscription;

final class PersonalDataInfoHandler extends Handler {

	private final UIPersonalData activity;

	PersonalDataInfoHandler(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Subscription profile = (Subscription) msg.obj;
			this.activity.accountView.setText(this.activity.getAppContext().getSession()
					.getUser().getAccount());
			if ((profile.getPayChannel() == null)
					|| (profile.getPayChannel().equals("null"))
					|| (profile.getPayChannel().equals("")))
				this.activity.nicknameEdit.setText("IDSKAO");
			else
				this.activity.nicknameEdit.setText(profile.getPayChannel());
			if ((profile.getOrderId() == null) || (profile.getOrderId().equals("null")))
				this.activity.birthdayEdit.setText("");
			else
				this.activity.birthdayEdit.setText(profile.getOrderId());
			// Price and remark are kept in the activity's nickname and birthday fields, and
			// PersonalDataSaveListener sends them back unchanged. Both must be non-null here,
			// since equals is called on them.
			this.activity.nickname = profile.getPrice();
			this.activity.birthday = profile.getRemark();
			if (this.activity.birthday.equals(""))
				this.activity.birthday = null;
			if (this.activity.nickname.equals(""))
				this.activity.nickname = null;
			// date part before the last space, as year/month/day
			String[] dateParts = profile.getProductName()
					.substring(0,profile.getProductName().lastIndexOf(' '))
					.split("/");
			// A product name such as "1990/5/12 08:00" gives 1990, 5 and 12. The name needs a
			// space and three slash-separated numbers before it, or parsing throws.
			this.activity.birthYear = Integer.valueOf(dateParts[0]);
			this.activity.birthMonth = Integer.valueOf(dateParts[1]);
			this.activity.birthDay = Integer.valueOf(dateParts[2]);
			// paid true selects male and false selects female, matching the mapping used when
			// saving.
			if (profile.isPaid())
				this.activity.selectMale();
			else
				this.activity.selectFemale();
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(this.activity.getAppContext());
		} else {
			DialogHelper.showToast(this.activity.getAppContext(), (String) msg.obj);
		}
		if (this.activity.progressDialog.isShowing())
			this.activity.progressDialog.cancel();
	}
}
