package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

/**
 * Forwards every click to HighFrequencyWord.toggleFavorite and keeps no state of its own.
 */
final class HighFrequencyWordFavoriteListener implements View.OnClickListener
{
	final HighFrequencyWord highFrequencyWord;


	HighFrequencyWordFavoriteListener(HighFrequencyWord theFrequencyWord)
	{
		highFrequencyWord = theFrequencyWord;
	}

	public final void onClick(View view) {
		HighFrequencyWord.toggleFavorite(this.highFrequencyWord);
	}
}
