/*
 * Moves WordBook to the word chosen on the seek bar, using the progress directly as currentIndex.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.widget.SeekBar;

final class WordBookSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	final WordBook owner;

	WordBookSeekListener(WordBook wordbook)
	{
		owner = wordbook;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		// This fires on every progress change, from code as well as from drags, because fromUser
		// is ignored.
		owner.currentIndex = seekbar.getProgress();
		WordBook.showCurrentWord(owner);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		owner.currentIndex = seekbar.getProgress();
		WordBook.showCurrentWord(owner);
	}
}
