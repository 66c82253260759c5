/*
 * Keeps HighFrequencyWord.currentIndex in step with a seek bar. Each progress change, and the end
 * of each drag, copies the bar's progress into currentIndex and redisplays that word through
 * showCurrentWord.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.widget.SeekBar;

final class HighFrequencyWordSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final HighFrequencyWord highFrequencyWord;


	HighFrequencyWordSeekBarListener(HighFrequencyWord theFrequencyWord)
	{
		highFrequencyWord = theFrequencyWord;
	}

	/**
	 * fromUser is ignored, so progress set from code, such as the loader's setProgress(0), also
	 * moves the index and redraws.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.highFrequencyWord.currentIndex = seekBar.getProgress();
		HighFrequencyWord.showCurrentWord(this.highFrequencyWord);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		this.highFrequencyWord.currentIndex = seekBar.getProgress();
		HighFrequencyWord.showCurrentWord(this.highFrequencyWord);
	}
}
