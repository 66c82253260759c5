/*
 * Does nothing when selectedCount is 0. When buttonLabel reads the start-download text it shows
 * the download queue; for any other label it deletes the file named by each item's "localPath"
 * entry and then shows a toast.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

final class DownloadVideoDeleteListener implements android.view.View.OnClickListener {
	final UIDownloadVideo downloadVideo;

	DownloadVideoDeleteListener(UIDownloadVideo downloadVideo) {
		this.downloadVideo = downloadVideo;
	}

	@Override
	public final void onClick(View v) {
		if (downloadVideo.selectedCount != 0) {
			// buttonLabel is compared by content with a fixed label, so the branch depends on the
			// exact label text.
			if (downloadVideo.buttonLabel.equals("开始下载")) {
				UIDownloadVideo.showDownloadQueue(downloadVideo);
				return;
			} else {
				for (int i = 0; i < downloadVideo.downloadItems.size(); i++) {
					// Each map must hold a "localPath" entry, because a missing entry yields null
					// and toString then throws.
					File f = new File(((Map) downloadVideo.downloadItems.get(i)).get("localPath").toString());
					downloadVideo.deleteFile(f);
					downloadVideo.finish();
				}
				Toast.makeText(downloadVideo.getApplicationContext(), "已删除视频", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
