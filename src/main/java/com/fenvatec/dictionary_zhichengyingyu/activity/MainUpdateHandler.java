/*
 * Handles update-check results by message.what. Code 0 offers a download dialog whose confirm
 * button runs MainUpdateDialogListener, and it closes the progress dialog. Code 1 reports that the
 * version from AppUtils.getVersionCode is already current, and code 2 toasts that the download has
 * started. Only case 0 dismisses the progress dialog.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class MainUpdateHandler extends Handler
{
	final MainActivity mainActivity;

	MainUpdateHandler(MainActivity theActivity)
	{
		mainActivity = theActivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 0:
				new android.app.AlertDialog.Builder(this.mainActivity).setTitle("更新").setMessage("已有新版本，是否下载？").setPositiveButton("确定", new MainUpdateDialogListener(this)).setNegativeButton("取消", null).create().show();
				this.mainActivity.progressDialog.dismiss();
				break;

			case 1:
				new android.app.AlertDialog.Builder(this.mainActivity).setTitle("当前版本" + AppUtils.getVersionCode(this.mainActivity)).setMessage("该软件已是最新版本").setPositiveButton("确定", null).show();
				break;

			case 2:
				Toast.makeText(this.mainActivity, "最新版本正在下载！", Toast.LENGTH_SHORT).show();
		}
	}
}
