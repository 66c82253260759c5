/*
 * Click handler that subtracts one from HighFrequencyWord.currentIndex and then has
 * showCurrentWord display the word at the new index.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyWordPrevListener implements View.OnClickListener
{
	final HighFrequencyWord highFrequencyWord;


	HighFrequencyWordPrevListener(HighFrequencyWord theFrequencyWord)
	{
		highFrequencyWord = theFrequencyWord;
	}

	public final void onClick(View view) {
		this.highFrequencyWord.currentIndex -= 1;
		HighFrequencyWord.showCurrentWord(this.highFrequencyWord);
	}
}
