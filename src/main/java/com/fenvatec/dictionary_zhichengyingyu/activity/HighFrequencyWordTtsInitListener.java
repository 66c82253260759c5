/*
 * Configures the high-frequency word screen's text-to-speech engine once it reports readiness,
 * selecting US English. If initialisation fails, the engine is left unconfigured.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

final class HighFrequencyWordTtsInitListener implements TextToSpeech.OnInitListener {
    final HighFrequencyWord word;

    HighFrequencyWordTtsInitListener(HighFrequencyWord highfrequencyword) {
        word = highfrequencyword;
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
