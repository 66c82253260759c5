package com.fenvatec.dictionary_zhichengyingyu.video;

import android.media.MediaPlayer;
import android.util.Log;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MVideoPlayer player;

	CompletionListener(MVideoPlayer player){
		this.player = player;
	}
	@Override
	public final void onCompletion(
			MediaPlayer mediaPlayer) {
		
		Log.v(player.TAG, "onCompletion");
		// The progress tick stops before message 1000 advances to the next lesson or stops at the
		// last.
		player.handler.removeMessages(1);
	    player.handler.sendEmptyMessage(1000);
	}
}
