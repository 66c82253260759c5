/*
 * Forwards each click to OutlineOfThesaurus.toggleFavorite, passing along the owning screen, and
 * keeps no state of its own.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class OutlineOfThesaurusFavoriteListener implements android.view.View.OnClickListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusFavoriteListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onClick(View view)
	{
		OutlineOfThesaurus.toggleFavorite(owner);
	}
}
