/*
 * A delayed task that copies the byte count of one progress message into lastSize, which the speed
 * calculation uses as its earlier sample.
 */
package com.fenvatec.ksbao.ui;

final class DownloadSizeUpdater implements Runnable {
	final DownloadProgressHandler handler;
	private final int size;

	DownloadSizeUpdater(DownloadProgressHandler handler, int size) {
		this.handler = handler;
		this.size = size;
	}

	@Override
	public final void run() {
		this.handler.downloadVideo.lastSize = size;
	}
}
