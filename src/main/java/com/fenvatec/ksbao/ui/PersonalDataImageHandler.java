/*
 * Shows the head-image result on UIPersonalData: what 1 carries a File loaded into headImageView,
 * -4 shows the camera drawable, and other codes toast msg.obj as a String. Unlike
 * PersonalCenterImageHandler, it does not touch a progress dialog.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

final class PersonalDataImageHandler extends Handler {

	private final UIPersonalData activity;

	PersonalDataImageHandler(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			Drawable drawable = Drawable.createFromPath(((File)msg.obj).getAbsolutePath());
			this.activity.headImageView.setImageDrawable(drawable);
		}
		else if (msg.what == -4)
		{
			this.activity.headImageView.setImageResource(R.drawable.camera);
		}
		else
		{
			DialogHelper.showToast(this.activity.getAppContext(),(String)msg.obj);
		}
	}
}
