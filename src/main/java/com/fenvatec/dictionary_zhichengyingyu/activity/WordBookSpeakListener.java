package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

/** ✅ 发音点击事件 */
final class WordBookSpeakListener implements View.OnClickListener {
    final WordBook book;

    WordBookSpeakListener(WordBook wordBook) {
        book = wordBook;
    }

    @Override
    public void onClick(View view) {
        // QUEUE_ADD makes repeated taps queue behind the current utterance instead of cutting it
        // off.
        book.tts.speak(((WordItem) book.words.get(book.currentIndex)).getWord(), TextToSpeech.QUEUE_ADD, null);
    }
}
