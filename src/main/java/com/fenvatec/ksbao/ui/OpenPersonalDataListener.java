/*
 * Click handler on UIPersonalDataAccording that opens the UIPersonalData screen with a plain
 * intent carrying no extras.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class OpenPersonalDataListener implements View.OnClickListener {

	private final UIPersonalDataAccording activity;

	OpenPersonalDataListener(UIPersonalDataAccording activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, UIPersonalData.class);
		this.activity.startActivity(intent);
	}
}
