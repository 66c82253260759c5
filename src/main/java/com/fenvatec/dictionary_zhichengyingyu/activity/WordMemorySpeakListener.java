/*
 * Reads the memory card's word aloud on tap through the activity's shared text-to-speech engine,
 * which the init listener configures for US English.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

// 点击发音事件
final class WordMemorySpeakListener implements View.OnClickListener {
    final WordMemory memory;

    WordMemorySpeakListener(WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void onClick(View view) {
        // Always speaks element 0 of wordList; QUEUE_ADD queues taps rather than interrupting.
        memory.tts.speak(((WordItem) memory.wordList.get(0)).getWord(), TextToSpeech.QUEUE_ADD,
                null);
    }
}
