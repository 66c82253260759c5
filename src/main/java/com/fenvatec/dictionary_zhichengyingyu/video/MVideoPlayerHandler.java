/*
 * Runs the video player's steps on the main thread, dispatching on the message's what code.
 * msgStart plays playUrl; msgProgress refreshes the seek bar and time labels and reposts itself
 * every 300 ms; msgNext advances to the next lesson or stops at the last; msgError shows the text
 * in obj. PreparedListener starts the progress tick, while CompletionListener and seek-bar
 * dragging remove it.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class MVideoPlayerHandler extends Handler {
	final MVideoPlayer player;

	MVideoPlayerHandler(MVideoPlayer player){
		this.player = player;
	}
	@Override
	public final void handleMessage(Message message)
    {
        switch (message.what)
        {

        case MVideoPlayer.msgStart:
            // playUrl is null when the lesson has no video URL and no local file was chosen.
            if (player.playUrl != null)
            {
                player.videoView.setKeepScreenOn(true);
                //play
                player.videoView.seekTo(player.seekPosition);
                player.videoView.setVideoPath(player.playUrl);
                player.videoView.requestFocus();
                player.videoView.start();
                Log.d(player.TAG, "playing...");
               
            } else
            {
                DialogHelper.showMessageDialog(player, "获取不到视频或者当已经是最后一个视频");
            }
            break;

        // Progress tick; it reschedules itself every 300 ms until msgProgress is removed.
        case MVideoPlayer.msgProgress:
            int position = player.videoView.getCurrentPosition();
            int duration = player.videoView.getDuration();
            // older platforms have no buffering callback; a stalled position means buffering
            if (Build.VERSION.SDK_INT < 17) {
            	if (player.videoView.getBufferPercentage() != 100)
            	{
            		if (player.progressBar.getProgress() == position)
            		{
            			if (player.downloader != null) {
            				player.downloader.setDelayed(true);
            			}
            		}
            		else
            		{
            			if (player.downloader != null) {
            				player.downloader.setDelayed(false);
            			}
            		}
            	}
            }
            
            // The maximum is the duration in milliseconds, so progress values are milliseconds
            // too, which SeekBarListener relies on.
            player.progressBar.setMax(duration);
            player.progressBar.setProgress(position);
            // Integer division splits the milliseconds; e.g. 3725000 ms gives 3725 s, then 1 h, 2
            // min and 5 s, shown as "01:02:05", while 125000 ms shows "02:05".
            int totalSeconds = player.videoView.getCurrentPosition() / 1000;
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
   
            // The total-time label uses the same split for the duration.
            totalSeconds = player.videoView.getDuration() / 1000;
            hours = totalSeconds / 3600;
            minutes = totalSeconds % 3600 / 60;
            seconds = totalSeconds % 60;
            if (hours != 0)
            	player.totalTime.setText(String.format("%02d:%02d:%02d", new Object[] {
                Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)
            }));
            else
                player.totalTime.setText(String.format("%02d:%02d", new Object[] {
                    Integer.valueOf(minutes), Integer.valueOf(seconds)
                }));
            // Reposting after 300 ms keeps the tick running until something removes msgProgress.
            player.handler.sendEmptyMessageDelayed(player.msgProgress, 300L);
            break;

        case MVideoPlayer.msgNext:
            // With 5 lessons, index 4 satisfies 4 >= 4, so playback stops, the button shows the
            // play image and the position resets; index 3 advances to 4.
            if (player.currentIndex < 0 || player.currentIndex >= player.playList.getChildCount() - 1)
            {
            	player.videoView.stopPlayback();
            	player.playButton.setImageResource(R.drawable.play_btn_style);
                player.seekPosition = 0;
            } else
            {
            	player.currentIndex++;
            	player.videoView.stopPlayback();
                // The sleep blocks the main thread for 500 ms between stopping the old video and
                // loading the next one.
                SystemClock.sleep(500L);
                player.loadCurrent();
            }
            break;

        case MVideoPlayer.msgError:
        	// obj is the text that PlaybackLoader puts into the message.
        	DialogHelper.showMessageDialog(player, message.obj.toString());
            break;
        }
        
    }
}
