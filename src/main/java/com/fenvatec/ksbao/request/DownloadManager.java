/*
 * Starts and tracks background work: each download gets a DownloadTask keyed by the slot's code,
 * and each list gets a FileSizeTask keyed by the list itself. Both kinds of task run on
 * BackgroundExecutor. cancelAll stops every tracked task and empties both maps, while detach only
 * empties them. Progress and results go to the caller's Handler.
 */
package com.fenvatec.ksbao.request;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.model.AnswerSlot;
import com.fenvatec.ksbao.util.BackgroundExecutor;
import com.fenvatec.ksbao.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadManager extends BaseRequest {

	final static String logTag = DownloadManager.class.getName();
	private Map fileTasks;
	/**
	 * Keys are the List objects, so lookup relies on the list's equals and hashCode.
	 */
	private Map listTasks;

	public DownloadManager() {
		fileTasks = new HashMap();
		listTasks = new HashMap();
	}

	/**
	 * The task is returned so the caller can stop it directly.
	 */
	public final FileSizeTask loadList(final List list, final Handler handler) {
		final FileSizeTask task = new FileSizeTask(this, list, handler);
		listTasks.put(list, task);
		BackgroundExecutor.post(task);
		return task;
	}

	/**
	 * DownloadTask.cancel only clears a flag, so a running download stops at its next buffer read.
	 */
	public final void cancelAll() {
		Iterator iterator;

		iterator = listTasks.keySet().iterator();

		while (iterator.hasNext()) {

			final Object key = iterator.next();
			((FileSizeTask) listTasks.get(key)).stop();
		}
		listTasks.clear();
		iterator = fileTasks.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			((DownloadTask) fileTasks.get(key)).cancel();
		}

		fileTasks.clear();

	}

	/**
	 * The local file length becomes the resume position. For example, an existing 10240-byte file
	 * sets position 10240, and DownloadTask then asks for "bytes=10240-". An existing task for the
	 * same code is cancelled and the same object is posted again; run sets running back to true
	 * when it starts.
	 */
	public final void download(final AnswerSlot info, final Handler handler) {

		// The title serves as the local path here and in DownloadTask.
		final File file = FileUtils.ensureFile(info.getTitle(), false);
		
		if (file.exists()) {
			info.setPosition((int)file.length());
			System.out.println("文件存在，已经下载： " + info.getPosition());
		}
		DownloadTask task = (DownloadTask) fileTasks.get(info.getCode());
		if (task == null) {
			task = new DownloadTask(this, info, handler);
			fileTasks.put(info.getCode(), task);
		} else {
			task.cancel();
		}

		BackgroundExecutor.post(task);
	}

	/**
	 * Tasks already running are dropped from the maps without being stopped.
	 */
	@Override
	public final void detach(Context context) {
		super.detach(context);
		fileTasks.clear();
		listTasks.clear();
	}
}
