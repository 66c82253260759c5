/*
 * Runs UI updates for OutlineOfThesaurus, choosing the action by arg1; any code other than 101 to
 * 104 is ignored.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;

final class OutlineOfThesaurusHandler extends Handler {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusHandler(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void handleMessage(android.os.Message message)
	{
		switch (message.arg1)
		{
		default:
			return;

		case 101:
			OutlineOfThesaurus.showCurrentWord(owner);
			// Code 101 rebuilds the list adapter from the freshly loaded words and attaches a new
			// item-click listener each time.
			owner.listAdapter = new WordListAdapter(owner, owner.words);
			owner.wordListView.setAdapter(owner.listAdapter);
			owner.wordListView.setOnItemClickListener(new OutlineOfThesaurusItemClickListener(this));
			return;

		case 102:
			OutlineOfThesaurus.showCurrentWord(owner);
			return;

		case 103:
			owner.updateNavButtons();
			return;

		case 104:
			// Code 104 writes the current countdown into the play button label; for example,
			// countdown 4 gives "停止浏览(4)".
			owner.playButton.setText((new StringBuilder("停止浏览(")).append(owner.countdown).append(")").toString());
			break;
		}
	}
}
