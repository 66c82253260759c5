/*
 * Runs the activity's message-driven playback steps on the handler's thread. These steps start the
 * URL in playUrl, refresh the time labels and seek bar, advance to the next video, and show or
 * hide the loading dialog. The progress step keeps itself going by reposting msgProgress every 200
 * ms. SeekBarListener2 pauses that loop by removing the message and restarts it by sending it
 * again.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.fenvatec.ksbao.common.DialogHelper;

final class PlayerHandler extends Handler
{    
    final VideoViewPlayingActivity activity;
    
    PlayerHandler(VideoViewPlayingActivity activity)
    {
    	this.activity = activity;
	}
    
    @SuppressWarnings("deprecation")
	@Override
    public final void handleMessage(Message msg)
    {
    	// Switch case labels must be compile-time constants, so msgStart and the other message
    	// codes are static final values on VideoViewPlayingActivity.
    	switch(msg.what)
    	{
    		// play the current URL
    		case VideoViewPlayingActivity.msgStart:
				activity.videoView.setVideoPath(activity.playUrl);
				activity.videoView.start();
				break;
				
			// refresh the position display
			case VideoViewPlayingActivity.msgProgress:
				int currentPosition = activity.videoView.getCurrentPosition();
				int totalTime = activity.videoView.getDuration();
				VideoViewPlayingActivity.setTimeText(activity.currentTime, currentPosition);
				VideoViewPlayingActivity.setTimeText(activity.totalTime, totalTime);
				activity.progressBar.setMax(totalTime);
				activity.progressBar.setProgress(currentPosition);
				// Reschedules itself every 200 ms until msgProgress is removed, as the seek bar does
				// while dragging.
				activity.handler.sendEmptyMessageDelayed(activity.msgProgress, 200);
				break;
				
			// play the next video
			case VideoViewPlayingActivity.msgNext:
				// Unlike the next button, reaching the last entry here does nothing and shows no
				// toast.
				if (activity.currentIndex >= 0 && activity.currentIndex < activity.playList.getVideoCount() -1)
				{
					activity.currentIndex++;
					activity.videoView.stopPlayback();
					SystemClock.sleep(500);
					activity.loadCurrent();
				}
				break;
				
    		// show the loading dialog
    		case VideoViewPlayingActivity.msgShowLoading:
				// The dialog is kept on the activity so msgHideLoading can dismiss it later.
				activity.progressDialog = DialogHelper.showLoadingDialog(activity);
				activity.progressDialog.setCancelable(false);
				break;
				
				
				
			// hide the loading dialog
			case VideoViewPlayingActivity.msgHideLoading:	
				// Without the null check, a hide message that arrives before any show message
				// would fail.
				if (activity.progressDialog != null)
				{
					activity.progressDialog.dismiss();
				}
				break;
    		
			default:
				break;
    	}
    	
	}
}
