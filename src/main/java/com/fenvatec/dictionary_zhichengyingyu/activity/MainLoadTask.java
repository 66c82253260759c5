/*
 * Refreshes only MainActivity.wordBookCount, using the lastTestFilter count, and then signals the
 * activity's handler with a message whose arg1 is 105.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class MainLoadTask implements Runnable {
	final MainActivity owner;

	MainLoadTask(MainActivity mainactivity)
	{
		owner = mainactivity;
	}

	@Override
	public final void run()
	{
		FavoriteManager favoritemanager = new FavoriteManager(owner);
		owner.wordBookCount = favoritemanager.countWords(AppUtils.lastTestFilter);
		// As in the other MainActivity tasks, what is 1, arg2 is 1 and obj is empty.
		android.os.Message message = owner.handler.obtainMessage(1, 105, 1, "");
		owner.handler.sendMessage(message);
	}
}
