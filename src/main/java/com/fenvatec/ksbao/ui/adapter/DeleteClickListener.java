/*
 * Reacts to a tap on a feedback row's delete icon by showing a confirmation dialog. The confirm
 * button gets a ConfirmDeleteListener for the same row position, and the cancel button gets a
 * CancelDeleteListener.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements android.view.View.OnClickListener {

	/**
	 * Package-visible so the dialog listeners can reach the adapter's context, records, service
	 * and handler.
	 */
	final FeedbackRecordAdapter adapter;
	private final int position;

	DeleteClickListener(FeedbackRecordAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setMessage("您确定要删除吗？");
		builder.setTitle("");
		builder.setPositiveButton("确定", new ConfirmDeleteListener(this, position));
		builder.setNegativeButton("取消", new CancelDeleteListener(this));
		builder.create().show();
	}

}
