/*
 * Downloads one file over HttpURLConnection into a RandomAccessFile, resuming from the slot's
 * position with a Range header and reporting to a Handler. The slot gives the URL (getCode), the
 * local path (getTitle), the bytes already held (getPosition) and the total size (getStatus).
 * Messages are what=2 at the start of each attempt, 3 for progress, 1 when finished and -4 on
 * final failure. Any exception triggers a retry after 1.5 s, and the count resets after each
 * written buffer, so six consecutive failures without progress end the task.
 */
package com.fenvatec.ksbao.request;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.AnswerSlot;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask implements Runnable {

	public DownloadTask(final DownloadManager manager, final AnswerSlot info,
			final Handler handler) {
		this.manager = manager;
		running = true;
		retrying = true;
		retryCount = 0;
		downloaded = 0;
		this.info = info;
		this.handler = handler;
	}

	/**
	 * running is volatile and read by the copy loop on the worker thread. After a cancel the loop
	 * exits and no finish or failure message is sent.
	 */
	public final void cancel() {
		running = false;
	}

	@Override
	public final void run() {
		// Reset so that a cancelled task can be posted again and resume.
		running = true;
		retrying = true;
		while (retrying)
			try {
				// An interrupted thread ends the loop without sending any message.
				if (Thread.currentThread().isInterrupted()) {
					retrying = false;
					continue;
				}
				// "rwd" writes file content to storage synchronously on each write.
				file = new RandomAccessFile(info.getTitle(), "rwd");
				downloaded = info.getPosition();
				file.seek(downloaded);

				Message message = Message.obtain();
				message.what = 2;
				message.obj = info;
				handler.sendMessage(message);
				HttpURLConnection connection = null;
				InputStream inputStream = null;
				try {
					URL url = new URL(info.getCode());
					Log.i(DownloadManager.logTag,
							(new StringBuilder("request file : ")).append(
									url.toString()).toString());
					connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(60000);
					connection.setReadTimeout(60000);
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("Keep-Alive",
							"timeout=10 max=100");
					// For example, 5000 bytes already held gives "bytes=5000-".
					connection.setRequestProperty("Range",
							(new StringBuilder("bytes=")).append(downloaded)
									.append("-").toString());
					// When the position already reaches the total, no connection is made and
					// completion is reported directly.
					if (info.getPosition() < info.getStatus()) {
						connection.connect();
						// Statuses of 300 and above are thrown as failures and so are retried.
						if (connection.getResponseCode() >= 300)
							throw new ApiException("请求失败，HTTP错误码："
									+ connection.getResponseCode());
						// Range not honoured: the whole file follows, so the local file starts over.
						if (downloaded > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							file.setLength(0);
							downloaded = 0;
							info.setPosition(0);
						}
						// An unknown (-1) or zero length also counts as a failure and is retried.
						int contentLength = connection.getContentLength();
						if (contentLength <= 0)
							throw new ApiException((new StringBuilder(
									"获取ContentLength为: ")).append(contentLength)
									.toString());
						inputStream = connection.getInputStream();
						if (inputStream == null)
							throw new IOException("获取下载流失败");
					}

					// The completion path sends what=3 with arg1 set to the total, then what=1.
					if (info.getPosition() >= info.getStatus()) {
						// 下载完成
						message = Message.obtain();
						message.what = 3;
						message.obj = info;
						message.arg1 = info.getStatus();
						handler.sendMessage(message);

						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = info;
						handler.sendMessage(msg);
					} else {
						byte buffer[] = new byte[4096];
						int readBytes;
						// running is checked after each read, so the buffer read when a cancel is
						// seen is not written and the position stays matched to the file.
						while ((readBytes = inputStream.read(buffer)) != -1 && running) {
							file.write(buffer, 0, readBytes);
							downloaded += readBytes;
							info.setPosition(downloaded);					
							
							// arg1 is the chunk and arg2 the running total; reading 4096 bytes on
							// top of 8192 gives arg1 4096 and arg2 12288.
							message = Message.obtain(handler, 3, readBytes, downloaded, info);
							handler.sendMessage(message);					
							retryCount = 0;
						}
						
						// 读取失败，有可能是网络原因
						if (running && info.getPosition() != info.getStatus()) {
							// Thrown inside the try with finally, so the streams close first; the
							// next attempt resumes from the updated position.
							throw new ApiException("下载大小还没够就退出来了，重试");
						}
						// 读取成功
						if (running && info.getPosition() == info.getStatus()) {
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = info;
							handler.sendMessage(msg);
						}
					}
				} finally {
					// A new RandomAccessFile is opened on every attempt, so each one is closed
					// here.
					if (file != null) {
						file.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
				// Reached after success, completion without a request, or a cancel.
				retrying = false;

			} catch (Exception e) {
				// For example, the sixth consecutive failure makes retryCount 6, which is above 5,
				// so what=-4 is sent with AppException.ofIo(e) and the loop ends.
				retryCount++;
				System.out.println("retry: " + retryCount);
				if (retryCount > 5) {
					retrying = false;
					Message message = Message.obtain();
					message.what = -4;
					message.obj = AppException.ofIo(e);
					handler.sendMessage(message);
					continue;
				}
				SystemClock.sleep(1500L);
			}
	}

	volatile boolean running;
	final DownloadManager manager;
	AnswerSlot info;
	int downloaded;
	RandomAccessFile file;
	boolean retrying;
	int retryCount;
	Handler handler;
}
