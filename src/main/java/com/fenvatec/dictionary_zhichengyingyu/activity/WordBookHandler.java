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
			if (owner.wordCount == 0)
			{
				owner.showNoDataMessage();
			} else
			{
				owner.updateWordCount();
				owner.updateNav();
			}
			owner.wordDatabase = new WordListAdapter(owner, owner.words);
			owner.wordListView.setAdapter(owner.wordDatabase);
			owner.wordListView.setOnItemClickListener(new WordBookItemClickListener(this));
			return;

		case 102:
			owner.updateNav();
			return;

		case 103:
			owner.onAutoPlayStopped();
			return;

		case 104:
			StringBuilder stringbuilder = (new StringBuilder("")).append(owner.lastIndex).append(")");
			String s = stringbuilder.toString();
			owner.playButton.setText(s);
			return;
		}
	}
}
