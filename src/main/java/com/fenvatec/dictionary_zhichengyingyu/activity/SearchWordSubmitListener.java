/*
 * Runs a SearchWord search with the text of the keyword box. If AppUtils.hasSpecialChar flags that
 * text, an empty string is searched instead.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class SearchWordSubmitListener implements android.view.View.OnClickListener {
	final SearchWord owner;

	SearchWordSubmitListener(SearchWord searchword)
	{
		owner = searchword;
	}

	@Override
	public final void onClick(View view)
	{
		if (AppUtils.hasSpecialChar(owner.keywordEdit.getText().toString()))
		{
			owner.search("");
		} else
		{
			owner.search(owner.keywordEdit.getText().toString());
		}
	}
}
