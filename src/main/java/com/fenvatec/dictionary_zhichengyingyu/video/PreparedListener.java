/*
 * Reacts to the video becoming ready by hiding the loading bar and toast and starting the 300 ms
 * progress tick. If the launching intent set "isDownload" and the downloader is idle, it starts
 * the download. It clears the downloader's delayed flag whenever a downloader exists.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final MVideoPlayer player;
	PreparedListener(MVideoPlayer player){
		this.player = player;
		}
		
	@Override
	public final void onPrepared(MediaPlayer mediaPlayer)
	{
		Log.d(player.TAG, "onPrepared...");
		player.loadingBar.setVisibility(View.GONE);
		player.loadingToast.cancel();
		player.handler.sendEmptyMessage(player.msgProgress);
		boolean isDownload = player.getIntent().getBooleanExtra("isDownload", false);
    
		if ((isDownload) && (player.downloader != null) && (player.downloader.isIdle()))
	    {     
			player.downloader.start();
			System.out.println("开始下载...onPrepared");
		}
		if (player.downloader != null)
			player.downloader.setDelayed(false);
	}
}
