/*
 * Closes the owning BaseActivityGroup through closeActivity when its right title button is tapped.
 */
package com.fenvatec.ksbao.ui.extend;

import android.view.View;

final class GroupCloseListener implements View.OnClickListener
{
	final BaseActivityGroup activity;

	GroupCloseListener(BaseActivityGroup activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.closeActivity();
	}
}
