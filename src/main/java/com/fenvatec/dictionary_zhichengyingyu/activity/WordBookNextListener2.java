/*
 * Steps the word book forward one word. currentIndex is raised first so that showCurrentWord
 * displays the new entry.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordBookNextListener2 implements View.OnClickListener {
    final WordBook book;

    WordBookNextListener2(WordBook wordBook) {
        book = wordBook;
    }

    @Override
    public void onClick(View view) {
        book.currentIndex = (1 + book.currentIndex);
        WordBook.showCurrentWord(book);
    }
}
