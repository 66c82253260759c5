/*
 * Toggles MVideoPlayer's playback from its play button. On pause it records the position so a
 * later tap can seek back to it. On play it either resumes at that position or reloads the current
 * video.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class MVideoPlayPauseListener implements View.OnClickListener
{
	final MVideoPlayer player;
	
	MVideoPlayPauseListener(MVideoPlayer video)
	{	
		player = video;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (player.videoView.isPlaying())
		{
			player.playButton.setImageResource(R.drawable.play_btn_style);
			player.videoView.pause();
			// Saved here because the resume branch below seeks to seekPosition before calling
			// start().
			player.seekPosition = player.videoView.getCurrentPosition();
		}
		else
		{
			player.playButton.setImageResource(R.drawable.pause_btn_style);
			
			// With msgProgress still queued, play resumes at the saved position; otherwise the
			// current video is loaded again.
			if (player.handler.hasMessages(player.msgProgress))	
			{
				player.videoView.seekTo(player.seekPosition);
				player.videoView.start();
			}
			else
			{
				player.loadCurrent();
			}
		}
		
	}
}
