/*
 * Finishes the word-memory screen when its back control is clicked.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class WordMemoryBackListener implements View.OnClickListener {
    final WordMemory memory;

    WordMemoryBackListener(WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void onClick(View view) {
        memory.finish();
    }
}
