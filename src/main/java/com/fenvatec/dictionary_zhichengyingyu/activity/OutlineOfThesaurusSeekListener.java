/*
 * Keeps OutlineOfThesaurus on the word picked with the page seek bar, whose progress is used
 * directly as currentIndex.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.widget.SeekBar;

final class OutlineOfThesaurusSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusSeekListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		// This runs on every progress change, including setProgress calls from code, because
		// fromUser is not checked.
		owner.currentIndex = seekbar.getProgress();
		OutlineOfThesaurus.showCurrentWord(owner);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		owner.currentIndex = seekbar.getProgress();
		OutlineOfThesaurus.showCurrentWord(owner);
	}
}
