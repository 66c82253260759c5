/*
 * Click handler that selects the female gender option on UIPersonalData; the clicked view is not
 * inspected.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PersonalDataToggleListener implements View.OnClickListener {

	private final UIPersonalData activity;

	PersonalDataToggleListener(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.selectFemale();
	}
}
