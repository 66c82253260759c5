/*
 * Click listener that closes the MustPassWeb activity by calling its finish method.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class MustPassWebCloseListener implements android.view.View.OnClickListener {
	final MustPassWeb owner;

	MustPassWebCloseListener(MustPassWeb mustpassweb)
	{
		owner = mustpassweb;
	}

	@Override
	public final void onClick(View view)
	{
		owner.finish();
	}
}
