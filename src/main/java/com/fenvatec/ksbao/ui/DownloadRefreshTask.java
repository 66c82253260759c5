/*
 * Runs after the progress handler's 2000 ms delay. It clears the refresh latch, gives the adapter
 * the current download maps and, if the file at localPath exists, hands off to showLocalVideo.
 */
package com.fenvatec.ksbao.ui;

import java.io.File;
import java.util.List;

import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.ui.adapter.DownloadVideoAdapter;

final class DownloadRefreshTask implements Runnable {
	final DownloadProgressHandler handler;
	private final DownloadVideoAdapter adapter;
	private final VideoLesson videoInfo;
	private final List fileList;

	DownloadRefreshTask(DownloadProgressHandler handler, DownloadVideoAdapter adapter, VideoLesson videoInfo, List fileList) {
		this.handler = handler;
		this.adapter = adapter;
		this.videoInfo = videoInfo;
		this.fileList = fileList;
	}

	@Override
	public final void run() {
		// Resetting the latch first lets the next progress message schedule another refresh.
		handler.downloadVideo.refreshScheduled = 0;
		// notifyDataSetChanged after setVideos makes the list redraw with the updated progress,
		// size and speed entries.
		adapter.setVideos(handler.downloadVideo.downloadItems);
		adapter.notifyDataSetChanged();
		File file = new File(handler.downloadVideo.localPath);
		// Only calls the step for an existing file when localPath exists on disk.
		if (file.exists()) {
			handler.downloadVideo.showLocalVideo(videoInfo, fileList);
			return;
		}
	}
}
