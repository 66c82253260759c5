/*
 * Reloads the video list with false and shows buttonLabel followed by selectedCount in full-width
 * parentheses, so a count of 2 reads "label（2）".
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class DownloadVideoPauseListener implements android.view.View.OnClickListener {
	final UIDownloadVideo downloadVideo;

	DownloadVideoPauseListener(UIDownloadVideo downloadVideo) {
		this.downloadVideo = downloadVideo;
	}

	@Override
	public final void onClick(View v) {
		downloadVideo.loadVideoList(false);
		downloadVideo.countLabel.setText((new StringBuilder()).append(downloadVideo.buttonLabel).append("（").append(downloadVideo.selectedCount).append("）")
				.toString());
	}
}
