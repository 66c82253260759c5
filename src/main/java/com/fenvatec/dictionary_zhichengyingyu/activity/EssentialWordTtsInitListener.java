/*
 * Configures the essential-word screen's text-to-speech engine once it reports readiness,
 * selecting US English. If initialisation fails, the engine is left unconfigured.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

// 获取TTS 语音播放
final class EssentialWordTtsInitListener implements TextToSpeech.OnInitListener {
    final EssentialWord word;

    EssentialWordTtsInitListener(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onInit(int status) {
        // 0.8F speaks slightly slower than normal rate.
        if (status == TextToSpeech.SUCCESS) {
            word.tts.setLanguage(Locale.US);
            word.tts.setSpeechRate(0.8F);
        }
    }
}
