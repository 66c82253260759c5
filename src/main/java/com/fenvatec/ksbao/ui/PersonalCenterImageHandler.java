/*
 * Shows the head-image result on UIPersonalCenter: the File in msg.obj becomes the image, code -4
 * falls back to the camera drawable, and other codes toast msg.obj. The progress dialog is
 * cancelled afterwards.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

final class PersonalCenterImageHandler extends Handler {

	private final UIPersonalCenter activity;

	PersonalCenterImageHandler(UIPersonalCenter activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Drawable.createFromPath returns null for a file it cannot decode, which leaves the
			// image view empty.
			Drawable drawable = Drawable.createFromPath(((File) msg.obj).getAbsolutePath());
			this.activity.headImage.setImageDrawable(drawable);
		} else if (msg.what == -4) {
			this.activity.headImage.setImageResource(R.drawable.camera);
		} else
			DialogHelper.showToast(this.activity.getAppContext(), (String) msg.obj);
		if (this.activity.progressDialog.isShowing())
			this.activity.progressDialog.cancel();
	}
}
