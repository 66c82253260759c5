/*
 * Speaks the word at currentIndex through the activity's TextToSpeech. QUEUE_ADD places it after
 * any speech already queued instead of cutting that speech off.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

final class OutlineOfThesaurusSpeakListener implements android.view.View.OnClickListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusSpeakListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onClick(View view)
	{
		owner.tts.speak(((WordItem)owner.words.get(owner.currentIndex)).getWord(), TextToSpeech.QUEUE_ADD, null);
	}
}
