/*
 * Fetches the remote size of each AnswerSlot in a list and reports the totals to a Handler once,
 * unless stop has cleared running first. run calls fetchSize in a loop for each slot. fetchSize
 * GETs the slot's code URL, reads Content-Length and stores it on the slot with setStatus. run
 * also adds up the lengths of the local files named by each slot's title. The shared retrying flag
 * ends a slot's loop on success and is set again before the next slot.
 */
package com.fenvatec.ksbao.request;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.fenvatec.ksbao.model.AnswerSlot;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 获取文件大小的任务
 */
public final class FileSizeTask implements Runnable {
	/**
	 * 表示任务正在运行，false表示被取消，不再运行
	 */
	boolean running;
	/**
	 * 失败则重试
	 */
	boolean retrying;
	/**
	 * 文件大小任务
	 */
	List files;
	/**
	 * 通知获取文件大小的结果
	 */
	Handler handler;
	/**
	 * 下载管理器
	 */
	final DownloadManager host;
	/**
	 * 文件信息获取成功只，取得的文件个数
	 */
	int fetchedCount;

	public FileSizeTask(final DownloadManager host, final List files, final Handler handler) {
		this.host = host;
		this.running = true;
		this.retrying = true;
		this.fetchedCount = 0;
		this.files = files;
		this.handler = handler;
	}

	private int fetchSize(AnswerSlot slot) throws ApiException, IOException {
		int cotentLength = 0;
		URL httpUrl = null;
		HttpURLConnection conn = null;
		try {
			httpUrl = new URL(slot.getCode());
			Log.i(DownloadManager.logTag, "request size: " + httpUrl.toString());
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setRequestMethod("GET");
			// getHeaderField opens the connection, so a missing Content-Length fails before the
			// status code is checked. A parseInt error reaches run's catch like any other failure.
			if (conn.getHeaderField("Content-Length") == null) {
				throw new ApiException("得到Content-Length为空null");
			}
			if (conn.getResponseCode() >= 300) {
				throw new ApiException("请求失败，HTTP错误码：" + conn.getResponseCode());
			}

			cotentLength = Integer.parseInt(conn.getHeaderField("Content-Length"));
			System.out.println("get size: " + fetchedCount + " - " + cotentLength);
			// A zero or negative length counts as a failure, so the size is not stored on the
			// slot.
			if (cotentLength <= 0) {
				retrying = true;
				throw new ApiException("获取文件大小为0，重试");
			}
			slot.setStatus(cotentLength);
            fetchedCount++;
            retrying = false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return cotentLength;
	}

	public final void stop() {
		this.running = false;
	}

	public final void run() {
		int retry = 0;
		int sizeDown = 0;
		int sizeTotal = 0;
		for (Object o : files) {
			AnswerSlot slot = (AnswerSlot) o;
			while (running && retrying) {
				try {
					sizeDown += fetchSize(slot);
				} catch (Exception e) {
					// retry is counted over the whole run, not reset per file. Failures up to the
					// fifth wait 1.5 s and try again; the sixth ends the loop for the current
					// file.
					retry++;
					if (retry > 5) {
						retrying = false;
					} else {
						SystemClock.sleep(1500);
					}
					Log.i(this.getClass().getName(), "重试获取文件大小 retry: " + retry, e);
				}
			}
			retrying = true;
			sizeTotal += new File(slot.getTitle()).length();
		}
		if (running) {
		    // Success needs one fetched size per list item: with 3 files and 2 fetched, the -1
		    // message carries sizeDown and 2.
		    if (fetchedCount == files.size()) { // 都获取成功，才认为都成功
	            Message message = Message.obtain();
	            message.what = 1;
	            message.obj = files;
	            message.arg1 = sizeDown;
	            message.arg2 = sizeTotal;
	            handler.sendMessage(message);
		    } else {
		        Message message = Message.obtain();
                message.what = -1;
                message.obj = files;
                message.arg1 = sizeDown;
                message.arg2 = fetchedCount;
                handler.sendMessage(message);
		    }
		}
	}
}
