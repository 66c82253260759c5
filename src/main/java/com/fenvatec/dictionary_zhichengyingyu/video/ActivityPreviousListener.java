/*
 * Handles the previous button by moving the activity's currentIndex back one entry, stopping
 * playback, pausing 500 ms and loading that entry. For example, index 3 of 5 becomes 2, while
 * index 0 only shows a toast.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.SystemClock;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class ActivityPreviousListener implements View.OnClickListener
{
	final VideoViewPlayingActivity activity;
	ActivityPreviousListener(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (activity.currentIndex > 0 && activity.currentIndex < activity.playList.getVideoCount())
		{
			activity.currentIndex--;
			activity.videoView.stopPlayback();
			SystemClock.sleep(500);
			activity.loadCurrent();
		}
		else
		{
			DialogHelper.showToast(activity, "已经第一个视频");
		}
	}
}
