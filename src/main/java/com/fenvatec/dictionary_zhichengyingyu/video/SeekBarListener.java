/*
 * Keeps seek-bar dragging in step with playback. The progress tick is removed while the user drags
 * so it cannot move the thumb, and the time label follows the thumb. On release the video seeks to
 * the chosen position, that position is saved, and the tick restarts.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.util.Log;
import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MVideoPlayer player;

	SeekBarListener(MVideoPlayer player){
		this.player = player;
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress is in milliseconds because the tick sets the maximum to the duration; e.g.
        // 65000 becomes 65 s, shown as "01:05".
        int totalSeconds = progress / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours != 0)
        	player.currentTime.setText(String.format("%02d:%02d:%02d", new Object[] {
            Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)
        }));
        else
        	player.currentTime.setText(String.format("%02d:%02d", new Object[] {
            Integer.valueOf(minutes), Integer.valueOf(seconds)
        }));
    	
    }

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	    player.handler.removeMessages(player.msgProgress);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	    int position = seekBar.getProgress();
	    player.videoView.seekTo(position);
	    // Saved so that a later onResume returns to the position the user chose.
	    player.seekPosition = position;
	    Log.v(player.TAG, "seek to " + position);
	    player.handler.sendEmptyMessage(player.msgProgress);
	}

}
