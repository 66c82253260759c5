/*
 * Click handler that selects the male gender option on UIPersonalData, whichever view was clicked.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PersonalDataSubmitListener implements View.OnClickListener {

	private final UIPersonalData activity;

	PersonalDataSubmitListener(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.selectMale();
	}
}
