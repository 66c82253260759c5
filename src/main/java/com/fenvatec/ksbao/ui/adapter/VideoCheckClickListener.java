/*
 * Flips a video row's selection checkbox when the row is clicked. It then reports the new state,
 * together with that row's video, to the download screen, keeping the screen's selection in step
 * with the checkbox.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class VideoCheckClickListener implements
		android.view.View.OnClickListener {
	private final VideoLesson video;
	final DownloadVideoAdapter adapter;

	VideoCheckClickListener(DownloadVideoAdapter adapter,
			VideoLesson video) {
		this.adapter = adapter;
		this.video = video;
	}

	public final void onClick(View view) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.ivDownload);
		// Reads the state before changing it, so the value reported is always the opposite of what
		// was shown before the click.
		if (checkBox.isChecked()) {
			checkBox.setChecked(false);
			adapter.downloadView.onItemChecked(false, video);
		} else {
			checkBox.setChecked(true);
			adapter.downloadView.onItemChecked(true, video);
		}
	}
}
