/*
 * Click handler that finishes MainActivity when the attached view is tapped.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class MainExitListener implements View.OnClickListener
{
	final MainActivity mainActivity;

	MainExitListener(MainActivity theActivity)
	{
		mainActivity = theActivity;
	}

	public final void onClick(View view)
	{
		mainActivity.finish();
	}
}
