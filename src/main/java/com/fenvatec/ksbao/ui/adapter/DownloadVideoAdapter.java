/*
 * Drives the rows of the video download screen from a lesson's list of videos. Progress, speed and
 * size come from a separate list of maps matched by position. The mode field picks how each row
 * looks: 2 shows the download block, 1 shows a selection checkbox on videos not yet completed and
 * makes the row toggle it, and any other value shows a plain title with an arrow only for
 * completed videos. Per-row listeners keep this adapter and call the download screen through its
 * package-visible downloadView field to pause, resume, cancel or report a selection.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.video.VideoDownloader;
import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.ui.UIDownloadVideo;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频播放下载界面数据适配器。
 * 
 *
 */
public final class DownloadVideoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	// 播放下载的视频对象。
	private VideoLesson lesson;
	// 0表示非编辑模式、1表示编辑模式、2表示正在下载。
	private int mode;
	// 全选状态。
	private boolean checkAll;
	private static final String videoClassName = VideoDownloader.class
			.getName();

  /** 下载视频界面 */
	UIDownloadVideo downloadView;
	/**
	 * Per-row status maps, indexed like lesson.getVideos(). Each may hold the keys
	 * "progryDownload", "speed" and "size".
	 */
	private List videos;

	/**
	 * 设置下载视频列表
	 * 
	 * @param videos
	 *            视频下载列表。
	 */
	public void setVideos(List videos) {
		// Only swaps the reference. Rows show the new values the next time getView runs for them.
		this.videos = videos;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Activity上下文。
	 * @param downloadView
	 *            下载视频界面。
	 * @param lesson
	 *            下载视频课程对象。
	 * @param mode
	 *            0表示非编辑模式、1 表示编辑模式、2表示正在下载。
	 * @param checkAll
	 *            全选状态。
	 * @param videos
	 *            视频下载列表。
	 */
	public DownloadVideoAdapter(Context context, UIDownloadVideo downloadView,
			VideoLesson lesson, int mode, boolean checkAll, List videos) {
		this.videos = new ArrayList();
		inflater = LayoutInflater.from(context);
		this.mode = mode;
		this.lesson = lesson;
		this.context = context;
		this.downloadView = downloadView;
		this.checkAll = checkAll;
		this.videos = videos;
	}

	/**
	 * The count follows the lesson's videos, not the status list, so the two lists can differ in
	 * length. A status list that is too short is absorbed by the catch in getView.
	 */
	public final int getCount() {
		return lesson.getVideos().size();
	}

	public final Object getItem(int position) {
		return lesson.getVideos().get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 构造每行的视图。
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;
		// Inflates and caches all ten child views once per new row. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new DownloadViewHolder(this);
			convertView = inflater.inflate(R.layout.item_video, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.video_title);
			holder.nextArrow = (ImageView) convertView
					.findViewById(R.id.video_ivNextPager);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.ivDownload);
			holder.downloadLayout = (LinearLayout) convertView
					.findViewById(R.id.lineayDownload);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progryDownload);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.tvDownloadSize);
			holder.speedView = (TextView) convertView
					.findViewById(R.id.tvSpeed);
			holder.suspendView = (TextView) convertView
					.findViewById(R.id.tvSuspended);
			holder.cancelView = (TextView) convertView
					.findViewById(R.id.tvCancel);
			holder.downView = (TextView) convertView.findViewById(R.id.tvDown);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}

		// Each entry of the lesson's video list is itself a VideoLesson with its own title, local
		// path and flags.
		VideoLesson video = (VideoLesson) lesson.getVideos().get(position);
		// Any failure here skips the rest of the block and leaves the cleared values below. Failures
		// include no entry at this position, a missing key, or
		// non-numeric progress.
		holder.progressBar.setProgress(0);
		holder.speedView.setText("");
		holder.sizeView.setText("");
		try {
			holder.progressBar.setProgress(Integer
					.parseInt(((Map) videos.get(position)).get("progryDownload")
							.toString()));
			holder.speedView.setText(((Map) videos.get(position)).get("speed")
					.toString());
			holder.sizeView.setText(((Map) videos.get(position)).get("size")
					.toString());
		} catch (Exception e) {
		}
		// When the local path is null, downView keeps the visibility it already had. Otherwise it
		// is shown only while the file exists on disk.
		if (video.getLocalPath() != null) {
			if (new File(video.getLocalPath()).exists()) {
				holder.downView.setVisibility(View.VISIBLE);
			} else
				holder.downView.setVisibility(View.GONE);
		}

		// Fresh listeners are attached on every bind, so a recycled row always acts on the video
		// it now shows.
		holder.suspendView.setOnClickListener(new SuspendClickListener(this));

		holder.suspendView.setClickable(true);
		holder.cancelView.setClickable(true);
		holder.cancelView.setOnClickListener(new CancelDownloadClickListener(
				this, video));
		// The checkbox first mirrors isDownloaded. In mode 1 this is then overwritten by the
		// checkAll flag.
		if (video.isDownloaded())
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);
		// Example: mode 2 shows the download block and hides the arrow and checkbox. Mode 1 with
		// an unfinished video shows the checkbox and selection click. Mode 1 with a completed
		// video falls through to the last branch, just like mode 0.
		if (mode == 2) {
			holder.downloadLayout.setVisibility(View.VISIBLE);
			holder.title.setText(video.getTitle());
			holder.nextArrow.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
		} else if (mode == 1 && !video.isCompleted()) {
			holder.title.setText(video.getTitle());
			holder.nextArrow.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			if (checkAll)
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);
			convertView.setOnClickListener(new VideoCheckClickListener(this,
					video));
		} else {
			// Clears any click listener and clickable state a recycled mode-1 row may still carry.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
			holder.checkBox.setVisibility(View.GONE);
			holder.title.setText(video.getTitle());
			if (video.isCompleted())
				holder.nextArrow.setVisibility(View.VISIBLE);
			else
				holder.nextArrow.setVisibility(View.GONE);
		}

		return convertView;
	}
}
