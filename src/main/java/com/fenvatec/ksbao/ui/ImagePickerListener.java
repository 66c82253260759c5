/*
 * Starts the head-image source chosen from a list dialog on UIPersonalData: item 0 opens a content
 * pick for any image type, and item 1 opens the camera. The request code equals the item index, so
 * the two results can be told apart by request code.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fenvatec.ksbao.ConfigStore;

import java.io.File;

final class ImagePickerListener implements DialogInterface.OnClickListener {

	private final UIPersonalData activity;

	ImagePickerListener(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent pickIntent = new Intent();
			pickIntent.setType("image/*");
			pickIntent.setAction("android.intent.action.GET_CONTENT");
			this.activity.startActivityForResult(pickIntent, 0);
			return;
		case 1:
			Intent captureIntent = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// With external storage mounted, the camera is asked to write headImage.jpg in the
			// public DCIM folder; otherwise no output extra is set.
			if (ConfigStore.isSdCardMounted()) {
				File dcimDir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				captureIntent.putExtra("output",
						Uri.fromFile(new File(dcimDir, "headImage.jpg")));
			}
			this.activity.startActivityForResult(captureIntent, 1);
			return;
		}
	}
}
