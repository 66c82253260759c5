/*
 * Click listener that closes the WordBook activity by calling finish.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordBookCloseListener implements android.view.View.OnClickListener {
	final WordBook owner;

	WordBookCloseListener(WordBook wordbook)
	{
		owner = wordbook;
	}

	@Override
	public final void onClick(View view)
	{
		owner.finish();
	}
}
