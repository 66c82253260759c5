/*
 * Turns DownloadThread messages into notification updates. A what of 0 updates the progress text,
 * 1 finishes the download and opens the file, and 2 removes the download notification.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

final class ProgressHandler extends Handler {

	ProgressHandler(DownloadService downloadService) {
		this.service = downloadService;
	}

	private final DownloadService service;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// arg1 holds the percentage; for example, fileSize "5 M" and arg1 40 produce a text
			// containing 5 M and 40%.
			service.contentText = "正在下载    " + service.fileSize + "    "
					+ msg.arg1 + "%";

			service.notification.setLatestEventInfo(service.context,
					service.title, service.contentText, service.pendingIntent);

			service.notificationManager.notify(0, service.notification);

			break;
		case 1:
			// Completion replaces the progress notification (id 0) with a new auto-cancelling one
			// under id 1. It also stops the service and marks it stopped before opening the file.
			service.notificationManager.cancel(0);

			long[] when = new long[1];

			when[0] = System.currentTimeMillis();

			service.notification = new Notification(R.drawable.icon, "下载完毕",
					when[0]);

			service.notification.flags = Notification.FLAG_AUTO_CANCEL;

			PendingIntent donePendingIntent = PendingIntent.getActivity(service.context,
					0, null, 0);

			service.notification.setLatestEventInfo(service.context, "下载完成",
					"文件已下载完毕", donePendingIntent);

			service.stopSelf();

			Toast.makeText(service, "下载完成", Toast.LENGTH_SHORT).show();

			service.stopped = true;

			service.notificationManager.notify(1, service.notification);

			File temp = service.tempFile;

			Intent installApkIntent = new Intent();

			installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			installApkIntent.setAction(Intent.ACTION_VIEW);
			String type = "";
			String name = temp.getName();
			// The type comes from the text after the last dot, lowercased. The temp file from
			// DownloadThread ends in ".apk", which gives the package-archive type.
			String extension = name.substring(name.lastIndexOf(".") + 1, name.length())
					.toLowerCase();
			if ((extension.equals("m4a")) || (extension.equals("mp3")) || (extension.equals("mid"))
					|| (extension.equals("xmf")) || (extension.equals("ogg"))
					|| (extension.equals("wav"))) {
				type = "audio";
			} else if ((extension.equals("3gp")) || (extension.equals("mp4"))) {
				type = "video";
			} else if ((extension.equals("jpg")) || (extension.equals("gif"))
					|| (extension.equals("png")) || (extension.equals("jpeg"))
					|| (extension.equals("bmp"))) {
				type = "image";
			} else if (extension.equals("apk")) {
				type = "application/vnd.android.package-archive";
			} else {
				type = "*";
			}
			if (!extension.equals("apk")) {
				type = type + "/*";
			}

			installApkIntent.setDataAndType(Uri.fromFile(temp), type);
			service.startActivity(installApkIntent);

			break;
		case 2:
			service.notificationManager.cancel(0);
		}
	}
}
