/*
 * Leaves reading mode on OutlineOfThesaurus. Only while isReading is true, it shows the next
 * flipper child, clears the flag, highlights cardModeButton in yellow and passes false to
 * setControlsVisible.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.graphics.Color;
import android.view.View;

final class OutlineOfThesaurusNextListener implements android.view.View.OnClickListener {
	final OutlineOfThesaurus owner;

	OutlineOfThesaurusNextListener(OutlineOfThesaurus outlineofthesaurus)
	{
		owner = outlineofthesaurus;
	}

	@Override
	public final void onClick(View view)
	{
		if (owner.isReading)
		{
			owner.viewFlipper.showNext();
			owner.isReading = false;
			owner.cardModeButton.setTextColor(Color.YELLOW);
			owner.listModeButton.setTextColor(Color.WHITE);
			owner.setControlsVisible(owner.isReading);
		}
	}
}
