/*
 * Click handler that holds an EssentialWord activity and calls finish() on it whenever the
 * attached view is tapped.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class EssentialWordBackListener implements View.OnClickListener
{
	final EssentialWord essentialWord;

	EssentialWordBackListener(EssentialWord essentialword)
	{
		essentialWord = essentialword;
	}

	public final void onClick(View view)
	{
		essentialWord.finish();
	}
}
