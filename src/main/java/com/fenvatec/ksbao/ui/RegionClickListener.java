/*
 * Opens UIRegion from UIPersonalDataAccording for a result under request code 1, with a slide-in
 * transition.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

final class RegionClickListener implements View.OnClickListener {

	private final UIPersonalDataAccording activity;

	RegionClickListener(UIPersonalDataAccording activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, UIRegion.class);
		this.activity.startActivityForResult(intent, 1);
		// Build.VERSION.SDK is the API level as a string, and overridePendingTransition exists
		// only from level 5.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5)
			this.activity.overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
	}
}
