/*
 * Reacts to a message whose arg1 is the queue index to download next. It resets playback and
 * rebuilds a VideoLesson queue by looking up each download item's "id" in videoList. It then sets
 * remoteUrl and localPath from the entry at that index and calls startDownload. If the index is
 * past the end of downloadItems, it finishes the activity and shows a completion toast.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

import com.fenvatec.ksbao.model.VideoLesson;

final class DownloadVideoIndexHandler extends Handler {
	final UIDownloadVideo downloadVideo;

	DownloadVideoIndexHandler(UIDownloadVideo downloadVideo) {
		this.downloadVideo = downloadVideo;
	}

	@Override
	public final void handleMessage(Message msg) {
		downloadVideo.resetPlayback();
		// currentIndex is stored before the bounds check, so it still holds the out-of-range index
		// when the finish branch runs.
		downloadVideo.currentIndex = msg.arg1;
		// size > arg1 means arg1 is a valid position: with 3 items, indexes 0 to 2 start a
		// download and 3 finishes.
		if (downloadVideo.downloadItems.size() > msg.arg1) {
			VideoLesson queue = new VideoLesson();
			
			// Each item's "id" entry indexes into videoList, and copies of those videos are
			// collected into queue.
			for (int i = 0; i < downloadVideo.downloadItems.size(); i++) {
				// Only the title, completed flag, URL and local path are copied into the fresh
				// VideoLesson.
				VideoLesson video = new VideoLesson();
				// When the loop ends, selectedList holds the video of the last item, not the one
				// at arg1.
				downloadVideo.selectedList = (VideoLesson) downloadVideo.videoList.getVideos().get(Integer.parseInt(((Map) downloadVideo.downloadItems.get(i)).get("id").toString()));
				video.setTitle(downloadVideo.selectedList.getTitle());
				video.setCompleted(downloadVideo.selectedList.isCompleted());
				video.setVideoUrl(downloadVideo.selectedList.getVideoUrl());
				video.setLocalPath(downloadVideo.selectedList.getLocalPath());
				queue.addVideo(video);
			}
			
			// url and filePath come from the item at the new index.
			downloadVideo.remoteUrl = ((VideoLesson) queue.getVideos().get(msg.arg1)).getVideoUrl();
			downloadVideo.localPath = ((VideoLesson) queue.getVideos().get(msg.arg1)).getLocalPath();
			downloadVideo.startDownload(downloadVideo.downloadItems, queue);
		} else {
			downloadVideo.finish();
			Toast.makeText(downloadVideo.getApplicationContext(),

			"下载完成", Toast.LENGTH_SHORT).show();
		}
	}
}
