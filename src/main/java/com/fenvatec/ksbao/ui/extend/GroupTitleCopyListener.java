/*
 * Routes a tap on a BaseActivityGroup's title text to onTitleCopy, which shows that text as a
 * toast.
 */
package com.fenvatec.ksbao.ui.extend;

import android.view.View;

final class GroupTitleCopyListener implements View.OnClickListener
{
	final BaseActivityGroup activity;

	GroupTitleCopyListener(BaseActivityGroup activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.onTitleCopy(v);
	}
}
