/*
 * Routes a tap on a BaseActivity's title text to onTitleCopy, which shows that text as a toast.
 */
package com.fenvatec.ksbao.ui.extend;

import android.view.View;

final class TitleCopyListener implements View.OnClickListener
{
	final BaseActivity activity;

	TitleCopyListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.onTitleCopy(v);
	}
}
