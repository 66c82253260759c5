/*
 * Closes the video player activity by calling finish on it when the back button is clicked.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final MVideoPlayer player;
	
	BackClickListener(MVideoPlayer player){
		this.player = player;
	}
	@Override
	public final void onClick(View view)
	{
	    player.finish();
	}
}
