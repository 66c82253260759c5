package com.fenvatec.dictionary_zhichengyingyu.service;

import android.os.Binder;

public final class DownloadBinder extends Binder {

	public DownloadBinder(DownloadService paramDownloadService) {
		this.service = paramDownloadService;
	}
	
	final DownloadService service;

	public final void startDownload() {
		service.stopped = false;
		new DownloadThread(this).start();
	}
}
