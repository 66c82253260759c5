package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordMemoryRefreshListener implements View.OnClickListener {
    final WordMemory memory;

    WordMemoryRefreshListener(WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void onClick(View view) {
        // Advances to another card through the static nextCard helper.
        WordMemory.toggleFavorite(memory);
    }
}
