/*
 * Handles the reply to a feedback record delete. What 1 reloads the record list. Any other code
 * leaves the list unchanged and shows a delete-failed toast.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;

final class RecordDeleteHandler extends Handler {
	final UIFeedbackRecord record;

	 RecordDeleteHandler(UIFeedbackRecord record) {
	this.record = record;
	}

	
	public final void handleMessage(Message message) {
	if (message.what == 1)
	  
	  this.record.loadRecords();
	else
	{ 
		DialogHelper.showToast(this.record.getApplicationContext(), "删除失败！");
	}
	}
	
}
