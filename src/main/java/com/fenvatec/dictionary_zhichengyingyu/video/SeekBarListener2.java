/*
 * Connects the seek bar to playback. While the user drags, the current-time label follows the
 * thumb and the 200 ms progress loop is paused. On release the video seeks to the chosen position,
 * which is also stored as resumePosition, and the loop restarts at once.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.util.Log;
import android.widget.SeekBar;

final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener
{
	final VideoViewPlayingActivity activity;
	
	SeekBarListener2(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * fromUser is ignored, so updates made by the progress loop also refresh the label.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
			VideoViewPlayingActivity.setTimeText(activity.currentTime, progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		//必须把倒计时取消
		activity.handler.removeMessages(activity.msgProgress);
	}

	/**
	 * Sending msgProgress without a delay restarts the refresh cycle right away.
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		int progress = seekBar.getProgress();
		activity.videoView.seekTo(progress);
		activity.resumePosition = progress;
		Log.v(activity.TAG, "seek to " + progress);
		activity.handler.sendEmptyMessage(activity.msgProgress);
	}
}
