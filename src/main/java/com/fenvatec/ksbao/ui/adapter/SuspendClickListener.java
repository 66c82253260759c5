/*
 * Toggles a download row between paused and running, using the pause label's own text as the
 * state. The download screen gets false to pause and true to resume.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class SuspendClickListener implements android.view.View.OnClickListener {
	final DownloadVideoAdapter adapter;

	SuspendClickListener(DownloadVideoAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		TextView suspendView = (TextView) view.findViewById(R.id.tvSuspended);
		// Only the exact text 暂停 counts as running. Any other text is treated as paused, so the
		// click resumes and sets the label back to 暂停.
		if (suspendView.getText().toString().equals("暂停")) {
			suspendView.setText("继续下载");
			adapter.downloadView.toggleDownload(false);
		} else {
			suspendView.setText("暂停");
			adapter.downloadView.toggleDownload(true);
		}
	}
}
