package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

final class HighFrequencyWordSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final HighFrequencyWord highFrequencyWord;


	HighFrequencyWordSpinnerListener(HighFrequencyWord theFrequencyWord)
	{
		highFrequencyWord = theFrequencyWord;
	}

	/**
	 * Picking a letter resets to the first word and starts loading words with that prefix.
	 * stopAutoPlayAndReset runs as soon as loadWords returns.
	 */
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		this.highFrequencyWord.currentIndex = 0;
		HighFrequencyWord.loadWords(this.highFrequencyWord, (String) this.highFrequencyWord.letterAdapter.getItem(position));
		HighFrequencyWord.stopAutoPlayAndReset(this.highFrequencyWord);
	}

	public final void onNothingSelected(AdapterView parent) {
	}
}
