/*
 * Handles a tap on one of UIAdvertising's indicator views by reading the Integer page index stored
 * in the view's tag and moving both the dot and the page there.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class AdvertisingClickListener implements View.OnClickListener {

	private final UIAdvertising advertising;

	AdvertisingClickListener(UIAdvertising advertising) {
		this.advertising = advertising;
	}

	@Override
	public final void onClick(View v) {
		int index = (Integer) v.getTag();
		UIAdvertising.setCurrentDot(advertising, index);
		UIAdvertising.setCurrentView(advertising, index);
	}
}
