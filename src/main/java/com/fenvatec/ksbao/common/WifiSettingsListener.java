/*
 * Opens the system Wi-Fi settings screen from a dialog button, using the standard
 * ACTION_WIFI_SETTINGS intent and the stored context.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsListener implements DialogInterface.OnClickListener {
	private final Context context;

	WifiSettingsListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_WIFI_SETTINGS);
		context.startActivity(intent);
	}
}
