/*
 * Reloads the video list with true, copies count into selectedCount and shows the result in
 * countLabel.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class DownloadVideoStartListener implements android.view.View.OnClickListener {
	final UIDownloadVideo downloadVideo;

	DownloadVideoStartListener(UIDownloadVideo downloadVideo) {
		this.downloadVideo = downloadVideo;
	}

	@Override
	public final void onClick(View v) {
		downloadVideo.loadVideoList(true);
		// This runs after loadVideoList, so selectedCount takes whatever count holds once that
		// call returns.
		downloadVideo.selectedCount = downloadVideo.count;
		downloadVideo.countLabel.setText((new StringBuilder()).append(downloadVideo.buttonLabel).append("（").append(downloadVideo.selectedCount).append("）")
				.toString());
	}
}
