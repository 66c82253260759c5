package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordBookClickListener implements android.view.View.OnClickListener {
	final WordBook owner;

	WordBookClickListener(WordBook wordbook)
	{
		owner = wordbook;
	}

	@Override
	public final void onClick(View view)
	{
		WordBook.toggleFavorite(owner);
	}
}
