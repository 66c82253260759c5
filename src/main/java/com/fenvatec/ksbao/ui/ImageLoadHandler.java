/*
 * Updates UISubjectCenter's headView from head-image load results on the handler's thread. Code 1
 * carries a File whose image is shown, code -4 restores the camera drawable, and any other code
 * carries a String shown as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

final class ImageLoadHandler extends Handler {

	private final UISubjectCenter center;

	ImageLoadHandler(UISubjectCenter center) {
		this.center = center;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Drawable drawable = Drawable.createFromPath(((File) msg.obj)
					.getAbsolutePath());
			center.headView.setImageDrawable(drawable);
		} else if (msg.what == -4) {
			center.headView.setImageResource(
					R.drawable.camera);
		} else {
			DialogHelper.showToast(center.getApp(),
					(String) msg.obj);
		}
	}
}
