/*
 * Steps WordBook forward one word per round while autoPlaying is true. It posts a handler message
 * for every countdown tick and for each new word.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class WordBookAutoPlayTask implements Runnable {
	final WordBook owner;

	WordBookAutoPlayTask(WordBook wordbook)
	{
		owner = wordbook;
	}

	@Override
	public final void run()
	{
		try
		{
			while (owner.autoPlaying) 
			{
				owner.countdown = AppUtils.getIntSetting(owner, owner.getString(R.string.sp_key_setting_jump_time), 3);
				// A jump-time setting of 2 becomes 3, giving ticks at 3, 2, 1 and 0: four arg1 104
				// messages and four sleeps of delayMillis.
				owner.countdown = owner.countdown + 1;
				while (owner.countdown >= 0) 
				{
					android.os.Message message = owner.handler.obtainMessage(1, 104, 1, "");
					owner.handler.sendMessage(message);
					Thread.sleep(AppUtils.delayMillis);
					owner.countdown = owner.countdown - 1;
				}
				// Switching off is checked only after the countdown; it then posts 103 and ends
				// without moving to the next word.
				if (!owner.autoPlaying)
				{
					android.os.Message message1 = owner.handler.obtainMessage(1, 103, 1, "");
					owner.handler.sendMessage(message1);
					break;
				}
				owner.currentIndex = owner.currentIndex + 1;
				android.os.Message message2 = owner.handler.obtainMessage(1, 102, 1, "");
				owner.handler.sendMessage(message2);
				WordBook.stopAutoPlayIfAtEnd(owner);
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
