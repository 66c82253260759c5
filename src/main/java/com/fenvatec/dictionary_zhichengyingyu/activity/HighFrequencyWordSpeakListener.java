/*
 * Click handler that reads aloud the word at HighFrequencyWord.currentIndex through the activity's
 * TextToSpeech engine; QUEUE_ADD appends it after any speech still playing instead of cutting it
 * off.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

final class HighFrequencyWordSpeakListener implements View.OnClickListener
{
	final HighFrequencyWord highFrequencyWord;


	HighFrequencyWordSpeakListener(HighFrequencyWord theFrequencyWord)
	{
		highFrequencyWord = theFrequencyWord;
	}

	public final void onClick(View view) {
		this.highFrequencyWord.tts.speak(((WordItem) this.highFrequencyWord.words.get(this.highFrequencyWord.currentIndex)).getWord(), TextToSpeech.QUEUE_ADD, null);
	}
}
