/*
 * Click handler that flips HighFrequencyWord.autoPlaying before calling toggleAutoPlay, so that
 * method runs with the new flag value.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyWordToggleListener implements View.OnClickListener
{
	final HighFrequencyWord highFrequencyWord;


	HighFrequencyWordToggleListener(HighFrequencyWord theFrequencyWord)
	{
		highFrequencyWord = theFrequencyWord;
	}

	public final void onClick(View view) {
		this.highFrequencyWord.autoPlaying = (!this.highFrequencyWord.autoPlaying);
		this.highFrequencyWord.toggleAutoPlay();
	}
}
