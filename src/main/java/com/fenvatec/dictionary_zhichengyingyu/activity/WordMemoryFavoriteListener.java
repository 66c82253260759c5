package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordMemoryFavoriteListener implements View.OnClickListener {
    final WordMemory memory;

    WordMemoryFavoriteListener(WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void onClick(View view) {
        // Adds or removes the current word through the static toggleFavorite helper.
        WordMemory.toggleFavorite(memory);
    }
}
