/*
 * Updates MainActivity according to message.arg1, not message.what. Code 101 shows the word
 * counts, and 102 toasts a JSON parse error and closes the progress dialog. Code 103 changes the
 * dialog text to an update-check notice, and 104 closes the dialog. Code 105 writes the word-book
 * count, showing 0 when it is null, and closes the dialog; any other code is ignored.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class MainLoadHandler extends Handler
{
	final MainActivity mainActivity;

	MainLoadHandler(MainActivity theActivity)
	{
		mainActivity = theActivity;
	}

	public final void handleMessage(Message message) {
		switch (message.arg1) {
			case 101:
				MainActivity.showWordCounts(this.mainActivity);
				break;

			case 102:
				AppUtils.showToast(this.mainActivity, "Json解析错误");
				this.mainActivity.progressDialog.dismiss();
				break;

			case 103:
				this.mainActivity.progressDialog.setMessage("正在检查更新……");
				break;

			case 104:
				this.mainActivity.progressDialog.dismiss();
				break;

			case 105:
				if (this.mainActivity.wordBookCount == null)
					this.mainActivity.wordCountBook.setText("0个");
				else {
					this.mainActivity.wordCountBook.setText(this.mainActivity.wordBookCount + "个");
				}
				this.mainActivity.progressDialog.dismiss();
		}
	}
}
