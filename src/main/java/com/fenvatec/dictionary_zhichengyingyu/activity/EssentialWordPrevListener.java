/*
 * Handles the opposite switch on EssentialWord. It acts only while isReading is false, showing the
 * previous flipper child, setting the flag, stopping auto-play and highlighting listModeButton in
 * yellow.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.graphics.Color;
import android.view.View;

final class EssentialWordPrevListener implements android.view.View.OnClickListener {
	final EssentialWord owner;

	EssentialWordPrevListener(EssentialWord essentialword)
	{
		owner = essentialword;
	}

	@Override
	public final void onClick(View view)
	{
		if (!owner.isReading)
		{
			owner.viewFlipper.showPrevious();
			owner.isReading = true;
			owner.stopAutoPlay();
			owner.cardModeButton.setTextColor(Color.WHITE);
			owner.listModeButton.setTextColor(Color.YELLOW);
			owner.setControlsVisible(owner.isReading);
		}
	}
}
