/*
 * Receives the payment result for UIPayInfo and closes the progress dialog first. On success (what
 * 1), it records msg.obj as the order's pay channel and opens UIPaySuccess with that order info.
 * Any other code shows msg.obj as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;

final class PayInfoHandler2 extends Handler {

	private final UIPayInfo activity;

	PayInfoHandler2(UIPayInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		//关闭加载提示框
		if (this.activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
		}
		if (msg.what == 1)
		{
			activity.orderInfo.setPayChannel(msg.obj.toString());
			Intent intent = new Intent(this.activity,UIPaySuccess.class);
			intent.putExtra("orderInfo",activity.orderInfo);
			activity.startActivity(intent);
		}
		else
		{
			DialogHelper.showToast(this.activity.getAppContext(),((String)msg.obj));
		}
	}
}
