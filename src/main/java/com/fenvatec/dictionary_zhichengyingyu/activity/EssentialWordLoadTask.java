/*
 * Loads essential words for a filter string such as "Grade=11" through FavoriteManager and resets
 * the progress bar. It then posts message 101 so the handler builds the adapter, and closes the
 * progress dialog.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;

final class EssentialWordLoadTask implements Runnable {
    final EssentialWord word;
    String keyword;

    public EssentialWordLoadTask(EssentialWord essentialword, String where) {
        word = essentialword;
        keyword = null;
        keyword = where;
    }

    @Override
    public final void run() {
        FavoriteManager favoritemanager = new FavoriteManager(word);
        word.words = favoritemanager.queryWords(keyword);
        word.wordCount = word.words.size();
        // Setting the max to the count minus one keeps progress equal to a list index, so 50 words
        // give 0 to 49.
        word.progressBar.setMax(word.wordCount - 1);
        word.progressBar.setProgress(0);
        Message message = word.handler.obtainMessage(1, 101, 1, "");
        word.handler.sendMessage(message);
        word.progressDialog.dismiss();
    }
}
