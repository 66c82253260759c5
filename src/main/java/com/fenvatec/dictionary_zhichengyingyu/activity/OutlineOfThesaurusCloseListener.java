/*
 * Click listener that ends the OutlineOfThesaurus activity by calling its finish method.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class OutlineOfThesaurusCloseListener implements android.view.View.OnClickListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusCloseListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onClick(View view)
	{
		owner.finish();
	}
}
