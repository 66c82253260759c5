package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

/**
 * Forwards every click to HighFrequencyWord.toggleFavorite and keeps no state of its own.
 */
final class HighFrequencyWordActionListener implements View.OnClickListener
{
	final HighFrequencyWord highFrequencyWord;


	HighFrequencyWordActionListener(HighFrequencyWord theFrequencyWord)
	{
		highFrequencyWord = theFrequencyWord;
	}

	public final void onClick(View view) {
		HighFrequencyWord.toggleFavorite(this.highFrequencyWord);
	}
}
