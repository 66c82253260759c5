/*
 * Handles the next button by moving the activity's currentIndex forward one entry, stopping
 * playback, pausing 500 ms and loading the new entry. For example, with 5 videos index 3 becomes
 * 4, while index 4 only shows a toast.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.SystemClock;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class ActivityNextListener implements View.OnClickListener
{
	final VideoViewPlayingActivity activity;
	ActivityNextListener(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (activity.currentIndex >= 0 && activity.currentIndex < activity.playList.getVideoCount() -1)
		{
			activity.currentIndex++;
			activity.videoView.stopPlayback();
			SystemClock.sleep(500);
			activity.loadCurrent();
		}
		else
		{
			DialogHelper.showToast(activity, "已经最后一个视频");
		}
	}
}
