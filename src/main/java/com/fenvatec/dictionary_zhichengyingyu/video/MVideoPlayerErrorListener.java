/*
 * Handles MediaPlayer errors for MVideoPlayer by first stopping the progress loop. If a local file
 * was playing and a downloader exists, it throttles the download and restarts from remoteUrl
 * through msgStart. Otherwise it posts msgError with a message for the user.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;

final class MVideoPlayerErrorListener implements MediaPlayer.OnErrorListener
{
	final MVideoPlayer player;
	
	MVideoPlayerErrorListener(MVideoPlayer video)
	{
		player = video;
		
	}
	
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		Log.d(MVideoPlayer.TAG, "onError...");

		player.handler.removeMessages(player.msgProgress);
		if (player.localReady && player.downloader != null)
		{
			Log.d(MVideoPlayer.TAG, "使用网络地址播放...");
			player.downloader.setDelayed(true);
			player.videoView.pause();
			player.playUrl = player.remoteUrl;
			player.handler.sendEmptyMessage(player.msgStart);
			System.out.println("Restart..." + player.seekPosition);
			// Clearing this makes a second error take the msgError branch instead of retrying the
			// remote URL again.
			player.localReady = false;
		}
		else
		{
			Message msg = Message.obtain();
			msg.what = player.msgError;
			msg.obj = "您播放的视频出现错误,请重新尝试播放。";
			player.handler.sendMessage(msg);
		}
		// Returning true marks the error as handled by this listener.
		return true;
	}
}
