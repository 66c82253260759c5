/*
 * Background task that fills a HighFrequencyWord screen with the words starting with a given
 * prefix. It queries FavoriteManager with the frequency filter plus a LIKE clause, and stores the
 * list and its size on the activity. It then resets the progress bar, posts a message with arg1
 * 101 to the activity's handler, and dismisses the progress dialog.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class HighFrequencyWordLoader
		implements Runnable
{
	final HighFrequencyWord highFrequencyWord;
	String prefix = null;

	public HighFrequencyWordLoader(HighFrequencyWord theFrequencyWord, String thePrefix)
	{
		highFrequencyWord = theFrequencyWord;
		prefix = thePrefix;
	}

	public final void run() {
		FavoriteManager manager = new FavoriteManager(this.highFrequencyWord);
		this.highFrequencyWord.words = manager.queryWords(AppUtils.freqGradeFilter + " " + "and Word like " + "'" + this.prefix + "%'");
		this.highFrequencyWord.wordCount = this.highFrequencyWord.words.size();
		// Max is the count minus one so progress values match list indexes; for example, 20 words
		// give a range of 0 to 19.
		this.highFrequencyWord.progressBar.setMax(this.highFrequencyWord.wordCount - 1);
		this.highFrequencyWord.progressBar.setProgress(0);
		Message message = this.highFrequencyWord.handler.obtainMessage(1, 101, 1, "");
		this.highFrequencyWord.handler.sendMessage(message);
		this.highFrequencyWord.progressDialog.dismiss();
	}
}
