/*
 * Handles a click on a video row's cancel control. It sets that control's label to 取消下载, then asks
 * the download screen to remove the entry keyed by this lesson's local path.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class CancelDownloadClickListener implements
		android.view.View.OnClickListener {
	private final VideoLesson video;
	final DownloadVideoAdapter adapter;

	CancelDownloadClickListener(DownloadVideoAdapter adapter,
			VideoLesson video) {
		this.adapter = adapter;
		this.video = video;
	}

	public final void onClick(View view) {
		((TextView) view.findViewById(R.id.tvCancel)).setText("取消下载");
		// The lesson's local path is the key passed to removeItem.
		adapter.downloadView.removeItem(video.getLocalPath());
	}
}
