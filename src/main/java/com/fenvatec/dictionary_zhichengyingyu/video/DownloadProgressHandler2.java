/*
 * Shows download progress as a whole percentage built from arg1 (bytes done) and arg2 (total
 * bytes), the fields VideoDownloader fills. For example, 1 of 3 gives 33.33, which displays as
 * "33".
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

final class DownloadProgressHandler2 extends Handler
{
	final VideoViewPlayingActivity activity;
	
	DownloadProgressHandler2(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		double progress = (msg.arg1 / (double) msg.arg2) * 100;
		
		DecimalFormat df = new DecimalFormat("##");
		
		activity.downloadedText.setText("已下载：" + df.format(progress) + "%");
	}
}
