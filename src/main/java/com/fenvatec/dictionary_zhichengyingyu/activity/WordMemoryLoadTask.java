/*
 * Calls WordMemory.loadWords and only afterwards posts message 101, so the handler redraws the
 * card from the newly loaded words.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

final class WordMemoryLoadTask implements Runnable {
    final com.fenvatec.dictionary_zhichengyingyu.activity.WordMemory memory;

    WordMemoryLoadTask(
            com.fenvatec.dictionary_zhichengyingyu.activity.WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void run() {
        memory.loadWords();
        Message message = memory.handler.obtainMessage(1, 101, 1, "");
        memory.handler.sendMessage(message);
    }
}
