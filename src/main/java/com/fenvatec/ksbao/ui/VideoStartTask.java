/*
 * Asks VideoDownloader for the content length of remoteUrl, with its last segment encoded, and
 * starts the downloader only when the length is positive. Any exception is printed and otherwise
 * ignored.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.dictionary_zhichengyingyu.video.VideoDownloader;
import com.fenvatec.ksbao.util.CommonUtils;

final class VideoStartTask implements Runnable {
	final UIDownloadVideo downloadVideo;

	VideoStartTask(UIDownloadVideo downloadVideo) {
		this.downloadVideo = downloadVideo;
	}

	@Override
	public final void run() {
		try {
			int length = VideoDownloader.getContentLength(CommonUtils.encodeUrlLastSegment(downloadVideo.remoteUrl));
			// A length of 0 or less leaves the downloader unstarted, and no message is shown.
			if (length > 0) {
				downloadVideo.downloader.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			String msg = e.getMessage();
			if (msg != null && msg.equals("")) {

			}
		}
	}
}
