/*
 * When an initial letter is selected, OutlineOfThesaurus returns to the first word, reloads the
 * words for that letter and stops auto-play.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

final class OutlineOfThesaurusSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusSelectionListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		// The index is reset before the load so that display starts at the first word.
		owner.currentIndex = 0;
		OutlineOfThesaurus.loadWords(owner, (String)owner.initialAdapter.getItem(position));
		OutlineOfThesaurus.stopAutoPlay(owner);
	}

	@Override
	public final void onNothingSelected(AdapterView parent)
	{
	}
}
