/*
 * Forwards each click to the static WordBook.toggleFavorite together with the owning screen.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordBookFavoriteListener implements android.view.View.OnClickListener {
	final WordBook owner;

	WordBookFavoriteListener(WordBook wordbook)
	{
		owner = wordbook;
	}

	@Override
	public final void onClick(View view)
	{
		WordBook.toggleFavorite(owner);
	}
}
