/*
 * Asks for confirmation before clearing the question bank. The confirm button runs
 * SoftwareClearConfirmListener, which reaches the activity through this listener.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

//清除按钮（清除题库信息）
final class SoftwareClearClickListener implements View.OnClickListener {

	final UISoftwareSetup activity;
	
	SoftwareClearClickListener(UISoftwareSetup activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setTitle(R.string.alert_title);
		builder.setMessage("你确定要清除当前题库并重新下载吗?");
		builder.setPositiveButton(R.string.sure, new SoftwareClearConfirmListener(this));
		// A null listener makes the cancel button simply dismiss the dialog.
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

}
