/*
 * Hides the notes screen's reply frame on any touch while it is showing. It returns false so the
 * touched view still handles the event as usual.
 */
package com.fenvatec.ksbao.ui;

import android.view.MotionEvent;
import android.view.View;

final class HidePopupTouchListener implements View.OnTouchListener {
	HidePopupTouchListener(UIEveryoneNotes notes) { owner = notes; }

	final UIEveryoneNotes owner;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.replyFrame != null && owner.replyFrame.getVisibility() == View.VISIBLE) {
			owner.replyFrame.setVisibility(View.GONE);
		}
		return false;
	}

}
