/*
 * Applies UI updates for WordBook on the handler's thread, keyed by arg1 codes 101 to 104; any
 * other code does nothing.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;

final class WordBookHandler extends Handler {
	final WordBook owner;

	WordBookHandler(WordBook wordbook)
	{
		owner = wordbook;
	}

	@Override
	public final void handleMessage(android.os.Message message)
	{
		switch (message.arg1)
		{
		default:
			return;

		case 101:
			// Code 101 shows the empty state when there are zero words and the current word
			// otherwise; in both cases the list adapter is rebuilt and the click listener
			// reattached.
			if (owner.wordCount == 0)
			{
				WordBook.showNoData(owner);
			} else
			{
				WordBook.hideNoData(owner);
				WordBook.showCurrentWord(owner);
			}
			owner.wordAdapter = new WordListAdapter(owner, owner.words);
			owner.wordListView.setAdapter(owner.wordAdapter);
			owner.wordListView.setOnItemClickListener(new WordBookItemClickListener(this));
			return;

		case 102:
			WordBook.showCurrentWord(owner);
			return;

		case 103:
			owner.updateNavButtons();
			return;

		case 104:
			// For example, countdown 3 shows "停止浏览(3)".
			owner.playButton.setText((new StringBuilder("停止浏览(")).append(owner.countdown).append(")").toString());
			return;
		}
	}
}
