/*
 * Finishes the owning BaseActivityGroup directly when its left title button is tapped.
 */
package com.fenvatec.ksbao.ui.extend;

import android.view.View;

final class GroupFinishListener implements View.OnClickListener
{
	final BaseActivityGroup activity;

	GroupFinishListener(BaseActivityGroup activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
