/*
 * Steps the word book back one word. currentIndex is lowered first so that showCurrentWord
 * displays the earlier entry.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordBookPreviousListener implements View.OnClickListener {
    final WordBook book;

    WordBookPreviousListener(WordBook wordBook) {
        book = wordBook;
    }

    @Override
    public void onClick(View view) {
        book.currentIndex = (-1 + book.currentIndex);
        WordBook.showCurrentWord(book);
    }
}
