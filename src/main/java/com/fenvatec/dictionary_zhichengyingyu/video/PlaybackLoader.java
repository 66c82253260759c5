/*
 * Runs on a worker thread before a remote lesson plays. It asks for the remote video's content
 * length and posts msgStart only when that length is positive. A missing URL or a thrown exception
 * becomes a msgError message carrying the text to show.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Message;

import com.fenvatec.ksbao.util.CommonUtils;

final class PlaybackLoader implements Runnable {
	final MVideoPlayer player;
	PlaybackLoader(MVideoPlayer player) {
		this.player = player;
	}
	
	@Override
	public final void run()
  {
		try {
			if (player.remoteUrl == null) {
				Message message = Message.obtain();
				message.what = player.msgError;
				message.obj = "获取不到视频或者当已经是最后一个视频";
				player.handler.sendMessage(message);
				// currentIndex is stepped back by one after the error is posted, and this write
				// happens on the worker thread.
				player.currentIndex -= 1;
			} else {
				long length = VideoDownloader.getContentLength(CommonUtils.encodeUrlLastSegment(player.remoteUrl));
				// A length of zero or less posts nothing, so the loading indicator stays up.
				if (length > 0L) {
					player.handler.sendEmptyMessage(player.msgStart);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			String msg = e.getMessage();

			// A null or empty exception message is replaced with a generic "获取视频错误" text, so the
			// dialog always has something to show.
			if ((msg == null) || (msg.equals("")))
				msg = "获取视频错误";
			Message message = Message.obtain();
			message.what = player.msgError;
			message.obj = msg;
			player.handler.sendMessage(message);
		}
  }

}
