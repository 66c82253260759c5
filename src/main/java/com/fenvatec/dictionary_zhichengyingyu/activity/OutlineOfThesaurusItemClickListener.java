/*
 * Handles a tap on an OutlineOfThesaurus list row by toggling that row's favorite state through
 * the adapter, redrawing the list and refreshing the favorite icon. It reaches the activity
 * through the handler's owner field.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

final class OutlineOfThesaurusItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final OutlineOfThesaurusHandler owner;

	OutlineOfThesaurusItemClickListener(OutlineOfThesaurusHandler outlineofthesaurushandler)
	{
		owner = outlineofthesaurushandler;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		owner.owner.listAdapter.toggleFavorite(position);
		owner.owner.listAdapter.notifyDataSetChanged();
		owner.owner.updateFavIcon();
	}
}
