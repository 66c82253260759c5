/*
 * Shows the jump time through showTime while the seek bar moves. It calls saveJumpTime only when
 * the touch ends, so each drag triggers one save.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.widget.SeekBar;

final class SettingsSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	final Settings owner;

	SettingsSeekListener(Settings settings)
	{
		owner = settings;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		owner.showTime(seekbar.getProgress());
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		Settings.saveJumpTime(owner, seekbar.getProgress());
	}
}
