/*
 * Bound service that holds the state of one file download: notification objects, byte counters,
 * the temp file and a stop flag. DownloadThread and the three handlers read and write these fields
 * directly. The binder starts downloads, and onCreate and onDestroy set the stop flag.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;

public class DownloadService extends Service {
	Context context = this;

	NotificationManager notificationManager;

	PendingIntent pendingIntent;

	Notification notification;

	CharSequence contentText;

	CharSequence title;

	String fileSize;

	File tempFile;

	int totalBytes;

	int readBytes;

	int downloadedBytes;

	int progress;

	/**
	 * Volatile because the download loop reads it on a worker thread while other code sets it.
	 * True means no download is running or the loop should end.
	 */
	volatile boolean stopped;

	private DownloadBinder binder = new DownloadBinder(this);

	Handler progressHandler = new ProgressHandler(this);
	
	Handler errorHandler = new ErrorHandler(this);

	public Handler messageHandler = new NetworkErrorHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)); // 获取系统的通知管理器
		stopped = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopped = true;
	}
}
