/*
 * Toggles the favorite state of the tapped search result row through resultAdapter, then notifies
 * the adapter so the list redraws.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

final class SearchWordItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SearchWord owner;

	SearchWordItemClickListener(SearchWord searchword)
	{
		owner = searchword;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		owner.resultAdapter.toggleFavorite(position);
		owner.resultAdapter.notifyDataSetChanged();
	}
}
