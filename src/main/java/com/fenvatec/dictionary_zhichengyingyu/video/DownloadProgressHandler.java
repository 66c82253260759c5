/*
 * Turns download progress messages into the "已下载：N%" label on the player's downloadedText.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

final class DownloadProgressHandler extends Handler {
	final MVideoPlayer player;
	DownloadProgressHandler(MVideoPlayer player){
		this.player = player;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		// arg1 over arg2 gives the done fraction; e.g. 5 and 20 give 0.25, then 25.0, and the "##"
		// pattern prints it as a whole number, "25".
		double ratio = (double) message.arg1 / message.arg2;
		double percent = ratio * 100.0D;
		DecimalFormat df = new DecimalFormat("##");
		player.downloadedText.setText("已下载：" + df.format(percent) + "%");
	}

}
