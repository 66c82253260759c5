/*
 * Handles a tap on a WordBook list row: it toggles that row's favorite state, redraws the list and
 * refreshes the favorite button, reaching WordBook through the handler's owner field.
 */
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
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		owner.owner.wordAdapter.toggleFavorite(position);
		owner.owner.wordAdapter.notifyDataSetChanged();
		owner.owner.updateFavButton();
	}
}
