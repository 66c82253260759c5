/*
 * Routes a tap on the right title button of BaseActivity to its overridable onBackClick handler.
 */
package com.fenvatec.ksbao.ui.extend;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final BaseActivity activity;

	BackClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.onBackClick(v);
	}
}
