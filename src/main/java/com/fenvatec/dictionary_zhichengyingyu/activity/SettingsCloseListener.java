/*
 * Click listener that closes the Settings activity by calling finish.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class SettingsCloseListener implements android.view.View.OnClickListener {
	final Settings owner;

	SettingsCloseListener(Settings settings)
	{
		owner = settings;
	}

	@Override
	public final void onClick(View view)
	{
		owner.finish();
	}
}
