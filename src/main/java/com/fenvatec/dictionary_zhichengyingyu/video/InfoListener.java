/*
 * Ties the downloader to the media player's buffering. Buffering start marks the downloader
 * delayed, buffering end clears the flag, and any other info code is ignored.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.media.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {
	final MVideoPlayer player;
	
	InfoListener(MVideoPlayer player){
      this.player = player;
    }
	@Override
	public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra)
	{
	    switch (what)
	    {
	      case MediaPlayer.MEDIA_INFO_BUFFERING_START:
		        // The downloader is null for lessons with no local path, so each branch checks it
		        // first.
		        if (player.downloader != null) {
		        	player.downloader.setDelayed(true);
		        }
		        System.out.println("开始缓冲..." + extra);
		        break;
		      case MediaPlayer.MEDIA_INFO_BUFFERING_END:
		    	if (player.downloader != null) {
		    		player.downloader.setDelayed(false);
		    	}
		        System.out.println("结束缓冲..." + extra);
		        break;
	      default:
	    }
	    // True reports every info event as handled.
	    return true;
	}
}
