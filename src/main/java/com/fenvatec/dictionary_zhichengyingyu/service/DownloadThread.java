/*
 * Runs one download on a worker thread. It first posts a "downloading" notification under id 0,
 * then streams the URL held in AppUtils.currentQuery into a temp file. Progress, completion,
 * cancellation and errors are reported as messages to the service's handlers. Counters and the
 * temp file live in DownloadService fields so that ProgressHandler can read them, and stopped is
 * set to true once downloadFile returns, whatever the outcome.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.fenvatec.dictionary_zhichengyingyu.activity.MainActivity;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

final class DownloadThread extends Thread {

	DownloadThread(DownloadBinder binder) {
		this.binder = binder;
	}

	final DownloadBinder binder;

	@Override
	public final void run() {
		DownloadService service = this.binder.service;
		service.notificationManager = ((NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE)); // 获取系统的通知管理器
		long[] when = new long[1];
		when[0] = System.currentTimeMillis();
		service.notification = new Notification(R.drawable.icon, "考试宝典题库下载",
				when[0]);
		service.title = "考试宝典更新";
		service.contentText = "正在下载...";
		Intent intent = new Intent(service.getBaseContext(),
				MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Tapping the notification opens MainActivity.
		service.pendingIntent = PendingIntent.getActivity(service, 0,
				intent, 0);
		service.notification.setLatestEventInfo(service.context,
				service.title, service.contentText, service.pendingIntent);
		service.notificationManager.notify(0, service.notification);
		DownloadThread.downloadFile(service);
		service.stopped = true;
	}

	private static void downloadFile(DownloadService service) {
		URL url = null;
		InputStream inputStream = null;
		// The URL comes from a static field that must be set before startDownload is called.
		String apkURL = AppUtils.currentQuery;
		service.totalBytes = 0;
		service.readBytes = 0;
		service.downloadedBytes = 0;
		service.progress = 0;
		FileOutputStream outputStream = null;
		try {
			url = new URL(apkURL);
			// 打开链接
			URLConnection conn = url.openConnection();
			// 连接
			conn.connect();
			service.totalBytes = conn.getContentLength();
			// Size shown in the notification, in megabytes with up to two decimals: a content
			// length of 5,242,880 gives "5 M".
			float totalBytesFloat = service.totalBytes / 1024.0f / 1024.0f;
			DecimalFormat decimalFormat = new DecimalFormat("###.##");
			service.fileSize = (decimalFormat.format(totalBytesFloat) + " M");
			inputStream = conn.getInputStream();
			if (inputStream == null) {
				Log.d("tag", "error");
				throw new RuntimeException("stream is null");
			}
			service.tempFile = File.createTempFile("DictionaryUpdate",
					".apk");
			outputStream = new FileOutputStream(service.tempFile);
			byte[] buff = new byte[1024 * 1024];
			// The stop flag is checked before each read, so a cancel takes effect after the
			// current chunk. A read returning 0 or -1 ends the loop.
			while ((!service.stopped)
					&& ((service.readBytes = inputStream.read(buff)) > 0)) {
				outputStream.write(buff, 0, service.readBytes);
				service.downloadedBytes += service.readBytes;
				int nowProgress = (int) ((double) service.downloadedBytes
						/ (double) service.totalBytes * 100);
				// A message is sent only when progress rises by at least 2 points: from 10, a
				// reading of 11 is skipped and a reading of 12 is sent. With an unknown length of
				// -1 the ratio is negative, so no progress messages are sent.
				if (nowProgress > service.progress + 1) {
					service.progress = nowProgress;

					Message message = service.progressHandler
							.obtainMessage();
					message.what = 0;
					message.arg1 = service.progress;

					service.progressHandler.sendMessage(message);
				}
			}
			// On a stop, message 2 cancels the download notification and the partial file is
			// deleted. Message 1 starts the completion and install steps.
			if (service.stopped) {
				service.progressHandler.sendEmptyMessage(2);
				service.tempFile.delete();
			} else {
				service.progressHandler.sendEmptyMessage(1);
			}
		} catch (MalformedURLException e) {
			// Error code 0 covers bad URLs and any other exception, including the null-stream
			// case; code 1 covers I/O failures. ErrorHandler turns each code into a toast.
			service.errorHandler.sendEmptyMessage(0);
		} catch (IOException e) {
			service.errorHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			service.errorHandler.sendEmptyMessage(0);
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
