package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

// 语音播放
final class EssentialWordSpeakListener implements View.OnClickListener {
    final EssentialWord word;

    EssentialWordSpeakListener(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onClick(View view) {
        // Speaks the word at currentIndex; QUEUE_ADD adds to, rather than flushes, pending
        // speech.
        word.tts.speak(
                ((WordItem) word.words.get(word.currentIndex)).getWord(), TextToSpeech.QUEUE_ADD,
                null);
    }
}
