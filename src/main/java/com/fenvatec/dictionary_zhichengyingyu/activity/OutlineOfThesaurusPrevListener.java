/*
 * Enters reading mode on OutlineOfThesaurus. Only while isReading is false, it shows the previous
 * flipper child, sets the flag, stops auto-play, highlights listModeButton in yellow and passes
 * true to setControlsVisible.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.graphics.Color;
import android.view.View;

final class OutlineOfThesaurusPrevListener implements android.view.View.OnClickListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusPrevListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onClick(View view)
	{
		if (!owner.isReading)
		{
			owner.viewFlipper.showPrevious();
			owner.isReading = true;
			OutlineOfThesaurus.stopAutoPlay(owner);
			owner.cardModeButton.setTextColor(Color.WHITE);
			owner.listModeButton.setTextColor(Color.YELLOW);
			owner.setControlsVisible(owner.isReading);
		}
	}
}
