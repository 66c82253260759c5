/*
 * Toggles playback from the play button and swaps its icon so it shows the action the next tap
 * will take: the play icon while paused, the pause icon while playing.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class ActivityPlayPauseListener implements View.OnClickListener
{
	final VideoViewPlayingActivity activity;
	ActivityPlayPauseListener(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (activity.videoView.isPlaying())
		{
			activity.playButton.setImageResource(R.drawable.play_btn_style);
			activity.videoView.pause();
		}
		else
		{
			activity.playButton.setImageResource(R.drawable.pause_btn_style);
			activity.videoView.resume();
		}
		
	}
}
