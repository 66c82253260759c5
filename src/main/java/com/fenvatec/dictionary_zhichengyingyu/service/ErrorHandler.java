/*
 * Shows a toast for a download error code from DownloadThread (0 for a connection failure, 1 for a
 * missing server file), then cancels the download notification.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ErrorHandler extends Handler {
	final DownloadService service;
	
	ErrorHandler(DownloadService downloadService) {
		this.service = downloadService;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(service.context, "服务器连接失败，请稍后再试！",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(service.context, "服务器端文件不存在，下载失败！",
					Toast.LENGTH_SHORT).show();
		}

		// Sent for every code, including codes that match no case.
		service.progressHandler.sendEmptyMessage(2);
	}
}
