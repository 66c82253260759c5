/*
 * Moves to the next lesson when the next button is clicked, taking the same steps as msgNext: stop
 * playback, wait 500 ms, then loadCurrent. At the last lesson it only shows a toast.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.SystemClock;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class NextClickListener implements View.OnClickListener {
	final MVideoPlayer player;

	NextClickListener(MVideoPlayer player){
		this.player = player;
	}
	@Override
	public final void onClick(View view)
    {
        player.playList.getChildCount();
        // With 3 lessons, index 1 passes (1 < 2) and becomes 2; index 2 fails and shows
        // "已经最后一个视频".
        if (player.currentIndex >= 0 && player.currentIndex < player.playList.getChildCount() - 1)
        {
        	player.currentIndex++;
        	player.videoView.stopPlayback();
            SystemClock.sleep(500L);
            player.loadCurrent();
        } else
        {
            DialogHelper.showToast(player, "已经最后一个视频");
        }
    
    }

}
