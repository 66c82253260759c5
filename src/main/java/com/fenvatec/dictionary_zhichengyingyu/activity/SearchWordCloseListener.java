/*
 * Click listener that closes the SearchWord activity by calling finish.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class SearchWordCloseListener implements android.view.View.OnClickListener {
	final SearchWord owner;

	SearchWordCloseListener(SearchWord searchword)
	{
		owner = searchword;
	}

	@Override
	public final void onClick(View view)
	{
		owner.finish();
	}
}
