/*
 * While cardMode is true, shows the next flipper child, calls clearCardMode and sets
 * cardModeButton yellow and listModeButton white. It then passes the current cardMode to
 * setControlsVisible.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.graphics.Color;
import android.view.View;

final class WordBookNextListener implements android.view.View.OnClickListener {
	final WordBook owner;

	WordBookNextListener(WordBook wordbook)
	{
		owner = wordbook;
	}

	@Override
	public final void onClick(View view)
	{
		if (owner.cardMode)
		{
			owner.flipper.showNext();
			WordBook.clearCardMode(owner);
			owner.cardModeButton.setTextColor(Color.YELLOW);
			owner.listModeButton.setTextColor(Color.WHITE);
			owner.setControlsVisible(owner.cardMode);
		}
	}
}
