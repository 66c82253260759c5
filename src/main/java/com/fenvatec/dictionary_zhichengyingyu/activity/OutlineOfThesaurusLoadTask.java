/*
 * Loads the words for one initial letter into OutlineOfThesaurus and sizes the seek bar to them.
 * It then signals the handler and dismisses the progress dialog.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class OutlineOfThesaurusLoadTask implements Runnable {
	String initial;
	final OutlineOfThesaurus owner;

	public OutlineOfThesaurusLoadTask(OutlineOfThesaurus outlineofthesaurus, String letter)
	{
		owner = outlineofthesaurus;
		initial = null;
		initial = letter;
	}

	@Override
	public final void run()
	{
		FavoriteManager favoritemanager = new FavoriteManager(owner);
		// The query appends a prefix match to gradeFilter; for initial "b" it ends in " and Word
		// like 'b%'".
		owner.words = favoritemanager.queryWords((new StringBuilder(String.valueOf(AppUtils.gradeFilter)))
				.append(" and Word like '").append(initial).append("%'").toString());
		owner.wordCount = owner.words.size();
		// Seek bar progress then runs from 0 to wordCount - 1, one step per word index.
		owner.pageSeekBar.setMax(owner.wordCount - 1);
		owner.pageSeekBar.setProgress(0);
		android.os.Message message = owner.handler.obtainMessage(1, 101, 1, "");
		owner.handler.sendMessage(message);
		owner.progressDialog.dismiss();
	}
}
