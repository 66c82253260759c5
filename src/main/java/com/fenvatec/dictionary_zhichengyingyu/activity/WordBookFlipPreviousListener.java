/*
 * Switches the word book to card mode on click; a click while already in card mode does nothing.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordBookFlipPreviousListener implements android.view.View.OnClickListener {
	final WordBook owner;

	WordBookFlipPreviousListener(WordBook wordbook)
	{
		owner = wordbook;
	}

	@Override
	public final void onClick(View view)
	{
		if (!owner.cardMode)
			owner.selectCardMode();
	}
}
