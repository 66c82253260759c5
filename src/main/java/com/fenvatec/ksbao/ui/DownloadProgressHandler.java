/*
 * Receives download progress messages in which arg1 is bytes received and arg2 is total bytes, and
 * writes percent, size and speed into the map at currentIndex in the activity's downloadItems.
 * Speed comes from the gap between arg1 and lastSize, and DownloadSizeUpdater sets lastSize three
 * seconds later. The refreshScheduled flag lets only one DownloadRefreshTask be pending at a time;
 * that task pushes the maps to the adapter. When the bytes received equal the total and are at
 * least one MiB, startDownload is called again.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.ui.adapter.DownloadVideoAdapter;

final class DownloadProgressHandler extends Handler {
	final UIDownloadVideo downloadVideo;
	private final VideoLesson videoInfo;
	private final DownloadVideoAdapter adapter;
	private final List fileList;

	DownloadProgressHandler(UIDownloadVideo downloadVideo, VideoLesson videoInfo, DownloadVideoAdapter adapter, List fileList) {
		this.downloadVideo = downloadVideo;
		this.videoInfo = videoInfo;
		this.adapter = adapter;
		this.fileList = fileList;
	}

	@Override
	public final void handleMessage(Message msg) {
		downloadVideo.selectedList = videoInfo;
		System.out.println("是否下载:" + downloadVideo.running);
		if (downloadVideo.running) {
			// The percent is the fraction times 100: arg1 = 5,242,880 and arg2 = 10,485,760 give
			// 0.5 and then 50. With arg2 = 0 the division gives Infinity or NaN, and parseInt
			// below then throws into the catch.
			double jindu = (double) msg.arg1 / msg.arg2;
			jindu *= 100D;
			// The pattern "##" has no fraction digits, so the value is rounded to a whole number
			// (half-even by default) before Integer.parseInt; 49.6 becomes "50".
			DecimalFormat df = new DecimalFormat("##");
			System.out.println(df.format(jindu));
			try {

				// Sizes are shown in whole MiB through integer division by 0x100000 (1,048,576),
				// so 3,000,000 of 10,485,760 bytes shows "2M/10M".
				if (downloadVideo.downloadItems != null) {

					((Map) downloadVideo.downloadItems.get(downloadVideo.currentIndex)).put("progryDownload", Integer.parseInt(df.format(jindu)));
					((Map) downloadVideo.downloadItems.get(downloadVideo.currentIndex)).put("size", (new StringBuilder()).append(msg.arg1 / 0x100000).append("M/")
							.append(msg.arg2 / 0x100000).append("M").toString());
				} else {
					Map map = new HashMap();
					map.put("speed", "0KB/S");
					map.put("size", (new StringBuilder()).append(msg.arg1 / 0x100000).append("M/").append(msg.arg2 / 0x100000).append("M").toString());
					map.put("progryDownload", Integer.parseInt(df.format(jindu)));
					downloadVideo.downloadItems.add(map);
				}
				System.out.println((new StringBuilder()).append("视频大小：").append(msg.arg1).append(msg.arg2).toString());
				// This needs received == total and at least 1 MiB received, so a file smaller than
				// 1 MiB never triggers this call from here.
				if (msg.arg1 == msg.arg2 && msg.arg1 / 0x100000 > 0) {
					downloadVideo.startDownload(downloadVideo.downloadItems, videoInfo);
				}
				final int received = msg.arg1;
				// lastSize holds the byte count from an earlier message, set by the delayed
				// DownloadSizeUpdater. The difference is divided by 1024 and then by 3 for the
				// three-second window, so 3,072,000 new bytes show "1000KB/S".
				if (downloadVideo.lastSize == msg.arg1) {
					((Map) downloadVideo.downloadItems.get(downloadVideo.currentIndex)).put("speed", "速度:0KB/S");
				} else {
					((Map) downloadVideo.downloadItems.get(downloadVideo.currentIndex)).put("speed", (new StringBuilder()).append("速度:").append((msg.arg1 - downloadVideo.lastSize) / 1024 / 3)
							.append("KB/S").toString());
				}
				// After 3000 ms lastSize becomes this message's byte count, which is the window
				// the speed formula divides by.
				new Handler().postDelayed(new DownloadSizeUpdater(this, received), 3000L);
				DownloadRefreshTask downloadRefreshTask = new DownloadRefreshTask(this, adapter, videoInfo, fileList);
				// refreshScheduled works as a latch: 0 means no refresh is pending. It is set to 1
				// here and set back to 0 by DownloadRefreshTask.run, so a burst of messages leaves
				// only one refresh waiting per 2000 ms delay.
				if (downloadVideo.refreshScheduled == 0) {
					downloadVideo.refreshScheduled = 1;
					new Handler().postDelayed(downloadRefreshTask, 2000L);

				}

			} catch (Exception e) {
				// Any exception in the update block lands here. Only when downloadFinished is set
				// does the code clear the queue, show a toast, finish the activity and pause the
				// downloader; otherwise the exception is dropped.
				if (downloadVideo.downloadFinished) {
					downloadVideo.clearQueue();
					Toast.makeText(downloadVideo.getApplicationContext(), "视频下载完成", Toast.LENGTH_SHORT).show();
					downloadVideo.finish();
					downloadVideo.downloader.pause();
				}
			}
		}
	}
}
