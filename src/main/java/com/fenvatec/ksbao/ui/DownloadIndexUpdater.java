package com.fenvatec.ksbao.ui;

/**
 * Stores the byte count seen 3 s earlier as the baseline for the speed calculation.
 */
final class DownloadIndexUpdater implements Runnable {
	final DownloadProgressHandler handler;
	private final int index;

	DownloadIndexUpdater(DownloadProgressHandler handler, int index) {
		this.handler = handler;
		this.index = index;
	}

	@Override
	public final void run() {
		this.handler.downloadVideo.lastSize = index;
	}
}
