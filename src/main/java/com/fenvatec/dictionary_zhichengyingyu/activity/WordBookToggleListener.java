/*
 * Flips the shared autoPlaying flag before calling togglePlayback, so that method acts on the new
 * state.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

/** 自动播放按钮事件 */
final class WordBookToggleListener implements View.OnClickListener {
    final WordBook book;

    WordBookToggleListener(WordBook wordBook) {
        book = wordBook;
    }

    @Override
    public void onClick(View view) {
        book.autoPlaying = (!book.autoPlaying);
        book.togglePlayback();
    }
}
