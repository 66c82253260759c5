/*
 * Steps OutlineOfThesaurus forward one word: currentIndex is raised by one, then showCurrentWord
 * displays the word at the new index.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class OutlineOfThesaurusIncrementListener implements android.view.View.OnClickListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusIncrementListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onClick(View view)
	{
		owner.currentIndex = owner.currentIndex + 1;
		OutlineOfThesaurus.showCurrentWord(owner);
	}
}
