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
		// The progress tick stops before msgNext advances to the next lesson or stops at the
		// last.
		player.handler.removeMessages(player.msgProgress);
	    player.handler.sendEmptyMessage(player.msgNext);
	}
}
