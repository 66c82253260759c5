/*
 * Flips the auto-play flag on OutlineOfThesaurus and then calls togglePlay. Because the flag is
 * flipped first, togglePlay sees the new state.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class OutlineOfThesaurusAutoPlayToggleListener implements android.view.View.OnClickListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusAutoPlayToggleListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onClick(View view)
	{
		owner.isAutoPlaying = !owner.isAutoPlaying;
		owner.togglePlay();
	}
}
