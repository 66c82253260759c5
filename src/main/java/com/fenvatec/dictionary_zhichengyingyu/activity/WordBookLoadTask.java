/*
 * Loads the word-book list for a chosen letter. It builds a query from AppUtils.lastTestFilter,
 * narrowed by first letter unless the pick equals currentLetter. It then stores the words and
 * count, resets the seek bar, and posts message 101 before closing the progress dialog.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class WordBookLoadTask implements Runnable {
    final WordBook book;
    String keyword;

    public WordBookLoadTask(WordBook wordbook, String letter) {
        book = wordbook;
        keyword = null;
        keyword = letter;
    }

    @Override
    public final void run() {
        // keyword must be non-null because equalsIgnoreCase is called on it. For example, keyword
        // b appends " and Word like 'b%'" to the filter, matching words that start with b.
        FavoriteManager favoritemanager = new FavoriteManager(book);
        // 选中项与 currentLetter 相同时不按首字母筛选
        if (keyword.equalsIgnoreCase(book.currentLetter))
            book.words = favoritemanager.queryWords(AppUtils.lastTestFilter);
        else
            book.words = favoritemanager.queryWords((new StringBuilder(
                    String.valueOf(AppUtils.lastTestFilter))).append(" and Word like '")
                    .append(keyword).append("%'").toString());
        book.wordCount = book.words.size();
        // Setting the max to the count minus one makes seek positions match list indices.
        book.progressSeekBar.setMax(book.wordCount - 1);
        book.progressSeekBar.setProgress(0);
        Message message = book.handler.obtainMessage(1, 101, 1, "");
        book.handler.sendMessage(message);
        book.progressDialog.dismiss();
    }
}
