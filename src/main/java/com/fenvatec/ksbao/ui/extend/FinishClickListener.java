/*
 * Finishes the owning BaseActivity directly when its left title button is tapped, bypassing
 * onBackClick.
 */
package com.fenvatec.ksbao.ui.extend;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	final BaseActivity activity;

	FinishClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
