/*
 * Opens a tapped learning record. On the UI thread it shows a loading dialog and reads the
 * record's start time. It then hands both to LearnRecordOpenRunnable on BackgroundExecutor, which
 * loads the paper and dismisses the dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.util.BackgroundExecutor;

//答题记录列表点击事件
final class LearnRecordItemClickListener implements OnItemClickListener {

	final UILearnRecord record;
	  
	LearnRecordItemClickListener(UILearnRecord record) {
	this.record = record; 
	
}

public final void onItemClick(AdapterView parent, View view, int position, long id) {
	final ProgressDialog progressDialog = DialogHelper.showLoadingDialog(this.record);
	final long paperStartTime = ((Paper)this.record.records.get(position)).getStartTime().getTime();
	BackgroundExecutor.post(new LearnRecordOpenRunnable(this, paperStartTime, progressDialog));
  }
}
