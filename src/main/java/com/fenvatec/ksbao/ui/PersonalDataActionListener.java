/*
 * Click handler that only asks UIPersonalData to show its head-image dialog; the clicked view is
 * ignored.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PersonalDataActionListener implements View.OnClickListener {

	private final UIPersonalData activity;

	PersonalDataActionListener(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.showHeadImageDialog();
	}
}
