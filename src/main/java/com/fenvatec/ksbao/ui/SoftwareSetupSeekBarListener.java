/*
 * Links a seek bar on the software setup screen to the jump time: each progress change updates the
 * shown time, and the value is saved only when the touch ends.
 */
package com.fenvatec.ksbao.ui;

import android.widget.SeekBar;

final class SoftwareSetupSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {

	final UISoftwareSetup activity;

	SoftwareSetupSeekBarListener(UISoftwareSetup activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
		// fromUser is ignored, so changes made in code also update the display.
		activity.showJumpTime(seekBar.getProgress());
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		UISoftwareSetup.saveJumpTime(activity, seekBar.getProgress());
	}
}
