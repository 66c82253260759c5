/*
 * Once the TextToSpeech engine reports SUCCESS, sets US English and a speech rate of 0.8, where
 * 1.0 is normal speed; on any other status nothing is set.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

final class OutlineOfThesaurusTtsInitListener implements android.speech.tts.TextToSpeech.OnInitListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusTtsInitListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onInit(int status)
	{
		if (status == TextToSpeech.SUCCESS)
		{
			owner.tts.setLanguage(Locale.US);
			owner.tts.setSpeechRate((float)0.8D);
		}
	}
}
