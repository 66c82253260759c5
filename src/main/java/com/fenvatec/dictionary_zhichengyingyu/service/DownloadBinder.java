/*
 * Lets a bound client start a download: it clears the service's stop flag, then starts a new
 * DownloadThread.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.os.Binder;

public final class DownloadBinder extends Binder {

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}
	
	final DownloadService service;

	public final void startDownload() {
		service.stopped = false;
		new DownloadThread(this).start();
	}
}
