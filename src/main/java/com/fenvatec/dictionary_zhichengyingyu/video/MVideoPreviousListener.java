/*
 * Handles MVideoPlayer's previous button by stepping currentIndex back one, stopping playback,
 * pausing 500 ms and reloading. At index 0, or with an index outside the list, it shows a toast
 * instead.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.SystemClock;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class MVideoPreviousListener implements View.OnClickListener
{
	final MVideoPlayer player;
	
	MVideoPreviousListener(MVideoPlayer video)
	{
		player = video;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (player.currentIndex > 0 && player.currentIndex < player.playList.getVideoCount())
		{
			player.currentIndex--;
			player.videoView.stopPlayback();
			SystemClock.sleep(500);
			player.loadCurrent();
		}
		else
		{
			DialogHelper.showToast(player, "已经第一个视频");
		}
	}
}
