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
		TextToSpeech texttospeech = owner.tts;
		String s = ((WordItem)owner.words.get(owner.currentIndex)).getWord();
		texttospeech.speak(s, TextToSpeech.QUEUE_ADD, null);
	}
}
