/*
 * Fills four word counters on MainActivity from FavoriteManager.countWords, each with its own
 * AppUtils filter, and then posts two messages to the activity's handler.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class MainInitTask implements Runnable {
	final MainActivity owner;

	MainInitTask(MainActivity mainactivity)
	{
		owner = mainactivity;
	}

	@Override
	public final void run()
	{
		FavoriteManager favoritemanager = new FavoriteManager(owner);
		owner.essentialCount = favoritemanager.countWords(AppUtils.gradeFilter11To15);
		owner.highFrequencyCount = favoritemanager.countWords(AppUtils.freqGradeFilter);
		owner.outlineCount = favoritemanager.countWords(AppUtils.gradeFilter);
		owner.wordBookCount = favoritemanager.countWords(AppUtils.lastTestFilter);
		// Both messages carry what 1, arg2 1 and an empty obj, and differ only in arg1 (101, then
		// 104); they are sent after all four counts are assigned.
		android.os.Message message = owner.handler.obtainMessage(1, 101, 1, "");
		owner.handler.sendMessage(message);
		android.os.Message message1 = owner.handler.obtainMessage(1, 104, 1, "");
		owner.handler.sendMessage(message1);
	}
}
