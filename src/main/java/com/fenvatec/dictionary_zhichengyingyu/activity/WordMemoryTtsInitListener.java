/*
 * Sets US English and a speech rate on the memory screen's text-to-speech engine once
 * initialisation reports success; on failure, nothing is configured.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

// 获取TTS 语音播放
final class WordMemoryTtsInitListener implements TextToSpeech.OnInitListener {
    final WordMemory memory;

    WordMemoryTtsInitListener(WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void onInit(int status) {
        // 0.8F speaks slightly slower than normal rate.
        if (status == TextToSpeech.SUCCESS) {
            memory.tts.setLanguage(Locale.US);
            memory.tts.setSpeechRate(0.8F);
        }
    }
}
