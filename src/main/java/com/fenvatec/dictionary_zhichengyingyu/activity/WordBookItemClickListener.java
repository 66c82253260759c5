package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

final class WordBookItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final WordBookHandler owner;

	WordBookItemClickListener(WordBookHandler wordbookhandler)
	{
		owner = wordbookhandler;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		owner.owner.wordDatabase.toggleFavorite(i);
		owner.owner.wordDatabase.notifyDataSetChanged();
		owner.owner.updateFavButton();
	}
}
