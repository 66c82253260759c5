/*
 * Stops the download, zeroes the selection, resets the counter label, finishes the activity,
 * clears the queue and hides the options layout.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class DownloadVideoStopListener implements android.view.View.OnClickListener {
	final UIDownloadVideo downloadVideo;

	DownloadVideoStopListener(UIDownloadVideo downloadVideo) {
		this.downloadVideo = downloadVideo;
	}

	@Override
	public final void onClick(View v) {
		downloadVideo.stopDownload();
		downloadVideo.selectedCount = 0;
		// The text is written directly in the buttonLabel（count） form used by the other listeners,
		// with a count of 0.
		downloadVideo.countLabel.setText("开始下载（0）");
		downloadVideo.finish();
		downloadVideo.clearQueue();
		downloadVideo.optionsLayout.setVisibility(android.view.View.GONE);
	}
}
