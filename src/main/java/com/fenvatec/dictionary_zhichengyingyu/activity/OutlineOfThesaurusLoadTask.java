package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class OutlineOfThesaurusLoadTask implements Runnable {
	String word;
	final OutlineOfThesaurus owner;

	public OutlineOfThesaurusLoadTask(OutlineOfThesaurus outlineofthesaurus, String s)
	{
		owner = outlineofthesaurus;
		word = null;
		word = s;
	}

	@Override
	public final void run()
	{
		FavoriteManager favoritemanager = new FavoriteManager(owner);
		String s = AppUtils.gradeFilter;
		StringBuilder stringbuilder = (new StringBuilder(String.valueOf(s))).append(" and Word like '");
		String s1 = word;
		StringBuilder stringbuilder1 = stringbuilder.append(s1).append("%'");
		String s2 = stringbuilder1.toString();
		owner.words = favoritemanager.queryWords(s2);
		int i = owner.words.size();
		owner.wordCount = i;
		int j = owner.wordCount;
		int k = j + -1;
		owner.pageSeekBar.setMax(k);
		owner.pageSeekBar.setProgress(0);
		android.os.Message message = owner.handler.obtainMessage(1, 101, 1, "");
		owner.handler.sendMessage(message);
		owner.progressDialog.dismiss();
	}
}
