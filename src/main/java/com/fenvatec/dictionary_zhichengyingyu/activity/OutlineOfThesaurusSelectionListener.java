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
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		owner.currentIndex = 0;
		OutlineOfThesaurus.loadWords(owner, (String)owner.initialAdapter.getItem(i));
		OutlineOfThesaurus.stopAutoPlay(owner);
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview)
	{
	}
}
