/*
 * Reloads the word book when a letter is picked. currentIndex resets to 0 so the new list opens at
 * its first word, the picked adapter item becomes the letter for loadWords, and auto-play stops.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

final class WordBookSpinnerListener
        implements android.widget.AdapterView.OnItemSelectedListener {
    final WordBook book;

    WordBookSpinnerListener(WordBook wordbook) {
        book = wordbook;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position,
                                     long id) {
        book.currentIndex = 0;
        WordBook.loadWords(book, (String) book.letterAdapter.getItem(position));
        book.stopAutoPlay();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
