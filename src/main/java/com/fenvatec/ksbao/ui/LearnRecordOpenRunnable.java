/*
 * Loads a saved paper by its start time and opens it in PracticeMode.Browse. The current
 * activity's intent is reused with its target changed to UITestPager, so any extras it already
 * holds are passed along. The dialog is dismissed only after startActivity.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;

final class LearnRecordOpenRunnable implements Runnable {

	final LearnRecordItemClickListener listener;
	private final long time;
	private final ProgressDialog dialog;
	  
	 LearnRecordOpenRunnable(LearnRecordItemClickListener listener, long time, ProgressDialog dialog) {
	this.listener = listener;
	this.time = time;
	this.dialog = dialog;
  }

	public final void run() {
	Paper paper = this.listener.record.recordService.getNode(this.time);
	Intent intent = this.listener.record.getIntent();
	intent.setClass(this.listener.record, UITestPager.class);
	intent.putExtra("examPaper", paper);
	intent.putExtra("examMode", PracticeMode.Browse);
	this.listener.record.startActivity(intent);
	this.dialog.dismiss();
}
}
